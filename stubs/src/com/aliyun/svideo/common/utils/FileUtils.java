// Stand-in for the Aliyun short-video demo's file helper (demo "common" module; not served).
package com.aliyun.svideo.common.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /** The app's own files folder (external when mounted, else internal), ending with a separator. */
    public static String getDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
