package web;

import java.util.Map;

/**
 * URL replacement rules: each key, a URL text, is replaced by its value.
 */
public class UrlReplacer {

    public static Map<String, String> replaceRules;
}
