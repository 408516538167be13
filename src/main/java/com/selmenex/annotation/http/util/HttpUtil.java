/*
 * Static helpers for logging and URL building. format re-indents JSON text for display, getGetUrl
 * appends encoded query parameters to a base URL, and replaceDynamicURLParams fills {name} path
 * segments from a map. format walks the text one character at a time and copies quoted strings
 * unchanged, so commas or brackets inside them do not change the layout.
 */
package com.selmenex.annotation.http.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil {

    /**
     * Two spaces for each level of nesting.
     */
    private final static String empty = "  ";

    public static String format(String responseContent) {
        try {
            char[] chars = responseContent.toCharArray();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("\n");
            int deep = 0;
            // For example, {"a":1} becomes a newline, {, a newline, two spaces, "a":1, a newline,
            // } and a final newline.
            for (int index = 0; index < chars.length; index++) {
                if (chars[index] == '"') {
                    stringBuilder.append(chars[index]);
                    // copy the quoted string unchanged up to its closing quote
                    for (++index; index < chars.length; index++) {
                        // The quote closes the string only if an even number of backslashes comes
                        // right before it: after two backslashes it closes, after one it is
                        // escaped text.
                        if (chars[index] == '"' && isDoubleSerialBackslash(chars, index - 1)) {
                            stringBuilder.append(chars[index]);
                            break;
                        } else {
                            stringBuilder.append(chars[index]);
                        }

                    }
                } else {
                    if (chars[index] == ',') {
                        stringBuilder.append(',');
                        stringBuilder.append('\n');
                        stringBuilder.append(getEmpty(deep));
                    } else if (chars[index] == '{' || chars[index] == '[') {
                        deep++;
                        stringBuilder.append(chars[index]);
                        stringBuilder.append('\n');
                        stringBuilder.append(getEmpty(deep));
                    } else if (chars[index] == '}' || chars[index] == ']') {
                        // Unbalanced closing brackets can push deep below zero, and getEmpty then
                        // adds no indent.
                        deep--;
                        stringBuilder.append('\n');
                        stringBuilder.append(getEmpty(deep));
                        stringBuilder.append(chars[index]);
                    } else {
                        stringBuilder.append(chars[index]);
                    }
                }

            }
            stringBuilder.append("\n");

            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseContent;
    }


    private static boolean isDoubleSerialBackslash(char[] chars, int _i) {
        int count = 0;
        // Counts backslashes walking left from _i; reaching the start of the array with none found
        // gives 0, which counts as even.
        for (int i = _i; i > -1; i--) {
            if (chars[i] == '\\') {
                count++;
            } else {
                return count % 2 == 0;
            }
        }
        return count % 2 == 0;
    }

    private static String getEmpty(int count) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            stringBuilder.append(empty);
        }

        return stringBuilder.toString();

    }


    public static String getGetUrl(String baseUrl, Map<String, String> params) {
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        StringBuffer url = new StringBuffer();
        url.append(baseUrl);
        // Values are encoded as UTF-8 form data, so a space becomes +; keys are added unencoded,
        // and null values are skipped. For example, q="a b" on /s gives /s?q=a+b.
        if (params != null && params.size() > 0) {
            url.append("?");
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (value == null) {
                    continue;
                }
                url.append(key);
                url.append("=");
                try {
                    url.append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                url.append("&");
            }
            // Removes the last character, which is the trailing &, or the ? itself when every
            // value was null, leaving just baseUrl.
            url = new StringBuffer(url.substring(0, url.length() - 1));
        }
        return url.toString();
    }


    public static String replaceDynamicURLParams(String url, Map<String, String> requestParams) {
        if (url != null && url.indexOf("{") >= 0) {
            String[] split = url.split("/");
            for (int j = 0; j < split.length; j++) {
                String s = split[j];
                // Every brace is stripped from the segment to form the key, so {id} looks up id; a
                // segment whose key is missing from the map keeps its placeholder.
                if (s.startsWith("{")) {
                    String replace = s.replace("{", "").replace("}", "");
                    if (requestParams.containsKey(replace)) {
                        // A key that is present with a null value makes this segment null, and
                        // append then writes it as the text null.
                        split[j] = encodePathSegment(requestParams.get(replace));
                    }
                }
            }
            StringBuffer sb = new StringBuffer();
            for (String s : split) {
                sb.append(s).append("/");
            }
            // Removes the slash added after the last segment; because split drops trailing empty
            // strings, a trailing slash in the input is lost.
            sb.deleteCharAt(sb.length() - 1);
            url = sb.toString();
        }
        return url;
    }

    private static String encodePathSegment(String value) {
        if (value == null) {
            return null;
        }
        try {
            // URLEncoder writes a space as +, which a path would read as a literal plus, so it is
            // changed to %20; for example, "a b" becomes a%20b.
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return value;
        }
    }

}
