// Stand-in for the Aliyun VOD SDK's file name helper (not served by any registry).
package com.aliyun.vod.common.utils;

public class FilenameUtils {

    /** The last path segment: the text after the last '/' or '\'. */
    public static String getName(String path) {
        if (path == null) {
            return null;
        }
        int cut = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return path.substring(cut + 1);
    }
}
