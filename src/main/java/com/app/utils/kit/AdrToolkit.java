/*
 * Returns the app's external cache directory, which is null when external storage is unavailable.
 */
package com.app.utils.kit;

import android.content.Context;

import java.io.File;

/**
 * Android 目录工具
 */
public class AdrToolkit {

    /** 外部缓存目录 */
    public static File getDiskCacheDir(Context context) {
        return context.getExternalCacheDir();
    }
}
