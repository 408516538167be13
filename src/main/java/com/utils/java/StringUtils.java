package com.utils.java;

import java.util.regex.Pattern;

/**
 * 字符串校验
 */
public class StringUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[0-9]{10}$");

    /** 11位手机号 */
    public static boolean isTelePhoneNum(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }
}
