/*
 * Static logging helpers that forward messages to Android's Log only when the app's run model is
 * not PRO. The one-argument methods use the fixed tag, while the two-argument overloads use the
 * tag the caller passes. longLog splits long text into several debug entries.
 */
package com.app.utils;

import android.util.Log;

import com.app.config.Constant;

/**
 * @Description 日志工具，正式版本不输出日志
 * @Class LogManager
 */
public class LogManager {
    private final static String TAG = "rsfy";

    /**
     * Evaluated once when the class loads, so every method below checks the same fixed value.
     */
    public static final boolean isLogOpen = (Constant.RunModel.PRO != Constant.AppRunModel);


    public static void i(String msg) {
        if (isLogOpen) {
        	// A null message is still logged, as the literal text "null".
        	if(msg == null) {
        		Log.i(TAG, "null");
        		return;
        	}
            Log.i(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isLogOpen) {
        	if(msg == null) {
        		Log.d(TAG, "null");
        		return;
        	}
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isLogOpen) {
        	if(msg == null) {
        		Log.e(TAG, "null");
        		return;
        	}
            Log.e(TAG, msg);
        }
    }

    public static void i(String TAG, String msg) {
        if (isLogOpen) {
        	if(msg == null) {
        		Log.i(TAG, "null");
        		return;
        	}
            Log.i(TAG, msg);
        }
    }

    public static void v(String TAG, String msg) {
        if (isLogOpen) {
            if(msg == null) {
        		Log.v(TAG, "null");
        		return;
        	}
            Log.v(TAG, msg);
        }
    }

    public static void d(String TAG, String msg) {
        if (isLogOpen) {
        	if(msg == null) {
        		Log.d(TAG, "null");
        		return;
        	}
            Log.d(TAG, msg);
        }
    }


    public static void e(String TAG, String msg) {
        if (isLogOpen) {
        	if(msg == null) {
        		Log.e(TAG, "null");
        		return;
        	}
            Log.e(TAG, msg);
        }
    }


    /**
     * 按份输出长日志，每份长度为 2001 减去 tag 的长度
     * @param tag
     * @param content
     */
    public static void longLog(String tag, String content) {
        if (isLogOpen) {
            // Chunk size shrinks as the tag grows: with tag "net" (3 chars) p is 1998, so 4000
            // characters log as 1998, 1998 and then 4.
            int p = 2001 - tag.length();
            while (content.length() > p) {
                Log.d(tag, content.substring(0, p));
                content = content.substring(p);
            }
            // Logs whatever remains after the loop, which is at most p characters.
            Log.d(tag, content);
        }
    }
}
