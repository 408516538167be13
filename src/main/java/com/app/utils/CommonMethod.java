package com.app.utils;

import java.util.regex.Pattern;

/**
 * 公共校验
 */
public class CommonMethod {
    private static final Pattern PHONE = Pattern.compile("^1[0-9]{10}$");

    /** 11位手机号（1 开头） */
    public static boolean publicAmountRegxCheck(String str) {
        return str != null && PHONE.matcher(str).matches();
    }
}
