/*
 * Rewrites the activity's own DisplayMetrics so that the short screen side measures 360dp, keeping
 * the user's font scale, and asks for sensor landscape. getScreenWidth and getScreenHeight return
 * raw pixels, which autoScale leaves unchanged.
 */
package com.utils.android;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;

/**
 * 横屏页面（成就 v2）的方向与密度适配。
 */
public class DensityUtils {
    /** 设计稿短边 dp */
    private static final float DESIGN_SHORT_SIDE_DP = 360f;

    /**
     * 按屏幕短边 = 360dp 调整页面的 density，须在 inflate 之前调用。
     */
    public static void autoScale(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        DisplayMetrics sys = activity.getApplicationContext().getResources().getDisplayMetrics();
        // Takes the shorter of the two sides, so the result is the same in either orientation; a
        // 1080x2340 screen gives 1080/360 = 3.0.
        float targetDensity = Math.min(dm.widthPixels, dm.heightPixels) / DESIGN_SHORT_SIDE_DP;
        // The font scale is the application metrics' ratio of scaled density to density, and it is
        // applied again on top of the new density.
        float fontScale = sys.scaledDensity / sys.density;
        dm.density = targetDensity;
        dm.scaledDensity = targetDensity * fontScale;
        // densityDpi follows the new density; 3.0 * 160 gives 480.
        dm.densityDpi = (int) (targetDensity * DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * 请求横屏。方向改变时系统会按横屏重建页面；返回 true 表示本次可以继续布局。
     */
    public static boolean autoRotate(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        return true;
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
