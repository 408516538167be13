package com.app.utils.kit;

/**
 * 文本格式化
 */
public class TextUtil {

    /** 将文字中的 "\n" 转义和 &lt;br&gt; 换成换行 */
    public static CharSequence formatText(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("\\n", "\n").replaceAll("(?i)<br\\s*/?>", "\n");
    }
}
