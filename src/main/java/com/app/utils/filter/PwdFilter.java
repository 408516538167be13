/*
 * Strips whitespace and characters from U+4E00 to U+9FA5 out of each inserted chunk of text.
 */
package com.app.utils.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 密码输入过滤：去掉空白和汉字
 */
public class PwdFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (!Character.isWhitespace(c) && !(c >= '\u4e00' && c <= '\u9fa5')) {
                sb.append(c);
            }
        }
        // Returning null keeps the input as typed; a new string is returned only when something
        // was removed, e.g. "a b" becomes "ab".
        return sb.length() == end - start ? null : sb.toString();
    }
}
