// Stand-in for PictureSelector 2.x's file helper (image picker library; not served).
package com.luck.picture.lib.tools;

import android.content.Context;

public class PictureFileUtils {

    /** Clears the picker's cache folder. The stand-in picker writes no cache, so there is none to clear. */
    public static void deleteCacheDirFile(Context context) {
    }
}
