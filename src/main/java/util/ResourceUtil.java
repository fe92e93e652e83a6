package util;

import android.content.Context;
import android.text.TextUtils;

public class ResourceUtil {

    /**
     * The id of the app's drawable of that name; 0 when there is none or the name is empty.
     */
    public static int getDrawableId(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
