/*
 * Returns a fallback for null or zero-length strings; whitespace-only text is kept.
 */
package com.app.hunzhi.v2.utils;

import android.text.TextUtils;

/**
 * 字符串占位
 */
public class StringKit {

    /** value 为空时用 def */
    public static String placeholder(String value, String def) {
        return TextUtils.isEmpty(value) ? def : value;
    }
}
