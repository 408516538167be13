/*
 * Delegates phone validation to Utils.validatePhone, adding no checks of its own.
 */
package com.app.utils;

/**
 * 公共校验
 */
public class CommonMethod {
    /** 11位手机号（1 开头） */
    public static boolean isPhoneNumber(String str) {
        return Utils.validatePhone(str);
    }
}
