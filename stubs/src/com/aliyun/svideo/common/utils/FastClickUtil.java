// Stand-in for the Aliyun short-video demo's double-tap guard (demo "common" module; not served).
package com.aliyun.svideo.common.utils;

import android.os.SystemClock;

public class FastClickUtil {

    private static final long MIN_CLICK_INTERVAL_MS = 500;
    private static long lastClickTime = -MIN_CLICK_INTERVAL_MS;

    /** true when called again within 500 ms of the last accepted call (that tap should be ignored). */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
