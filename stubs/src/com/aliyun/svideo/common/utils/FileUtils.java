// Stand-in for the Aliyun short-video demo's file helper (demo "common" module; not served).
package com.aliyun.svideo.common.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /** The app's own external files folder, ending with a separator. */
    public static String getDir(Context context) {
        return context.getExternalFilesDir(null).getAbsolutePath() + File.separator;
    }
}
