/*
 * Thin wrapper that forwards phone-number checks to Utils.validatePhone.
 */
package com.utils.java;

import com.app.utils.Utils;

/**
 * 字符串校验
 */
public class StringUtils {

    /** 11位手机号 */
    public static boolean isTelePhoneNum(String str) {
        return Utils.validatePhone(str);
    }
}
