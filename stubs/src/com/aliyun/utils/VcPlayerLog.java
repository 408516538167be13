// Stand-in for the Aliyun player SDK's log helper (not served by any registry): writes to logcat.
package com.aliyun.utils;

import android.util.Log;

public class VcPlayerLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
