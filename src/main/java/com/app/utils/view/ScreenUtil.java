/*
 * Reads sizes from the system Resources display metrics, so no Context is needed and results come
 * from the system's display configuration rather than from an Activity's.
 */
package com.app.utils.view;

import android.content.res.Resources;

/**
 * 屏幕尺寸工具（系统资源，无需 Context）
 */
public class ScreenUtil {

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to nearest: 50dp at density 2.75 is 137.5, plus 0.5
        // gives 138.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        // getIdentifier returns 0 when no such dimen exists, and the height is then 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
