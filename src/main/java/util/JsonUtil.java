package util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class JsonUtil {

    /**
     * Parses the replace file, a JSON object from a URL text to its replacement. Bad JSON throws
     * JsonSyntaxException; null gives null.
     */
    public static Map<String, String> parseReplaceRules(String json) {
        return new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }
}
