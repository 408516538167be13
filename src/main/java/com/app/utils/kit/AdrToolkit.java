package com.app.utils.kit;

import android.content.Context;

import java.io.File;

/**
 * Android 目录工具
 */
public class AdrToolkit {

    /** 外部缓存目录，不可用时为内部缓存目录 */
    public static File getDiskCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
