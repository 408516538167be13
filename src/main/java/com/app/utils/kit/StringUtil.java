/*
 * Null-tolerant string checks: emptiness, blank-or-"null" text, equality, an http(s) prefix and a
 * password format held in one precompiled pattern.
 */
package com.app.utils.kit;

import java.util.regex.Pattern;

/**
 * 字符串判断工具
 */
public class StringUtil {
    /**
     * The two lookaheads need at least one digit and one letter, and the class allows only ASCII
     * letters and digits, 8 to 16 long: "abcd1234" passes, "abcdefgh" and "abc_1234" fail.
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{8,16}$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** null、空白或 "null" */
    public static boolean isNull(String str) {
        // Unlike isEmpty, whitespace-only text and "null" in any case with any surrounding spaces,
        // such as " NULL ", also count.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isHttpUrl(String str) {
        return str != null && (str.startsWith("http://") || str.startsWith("https://"));
    }

    /** 8-16位数字字母组合 */
    public static boolean isPassWord(String str) {
        return str != null && PASSWORD.matcher(str).matches();
    }

    /** null 转为 "" */
    public static String nullThen(String str) {
        return str == null ? "" : str;
    }
}
