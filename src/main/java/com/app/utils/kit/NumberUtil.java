/*
 * Parses strings to ints with 0 as the fallback for any parse failure, and builds a whole-number
 * percentage text from two second counts; it also draws bounded random ints from one shared
 * Random.
 */
package com.app.utils.kit;

import java.util.Random;

/**
 * 数字转换工具
 */
public class NumberUtil {
    private static final Random RANDOM = new Random();

    /** 播放进度百分比文字，duration 与 progress 均为秒；无进度时为 "" */
    public static String calcVideoProgress(String duration, String progress) {
        int total = strToInt(duration);
        if (total <= 0 || StringUtil.isEmpty(progress)) {
            return "";
        }
        // Integer division truncates and the result is capped at 100: "90" of "300" gives 9000 /
        // 300 = 30, so "30%", while "400" of "300" gives 100%.
        int percent = Math.min(100, strToInt(progress) * 100 / total);
        return percent + "%";
    }

    /** [min, max] 之间的随机整数 */
    public static int getRandomInt(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    /** 转换失败返回 0 */
    public static int strToInt(String str) {
        try {
            // A null str throws on trim(), which is caught, so null also yields 0, as do " 12a"
            // and "".
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int toInteger(String str) {
        return strToInt(str);
    }
}
