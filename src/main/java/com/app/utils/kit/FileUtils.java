/*
 * Counts directory entries and copies an input stream into a file, overwriting any existing
 * content.
 */
package com.app.utils.kit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具
 */
public class FileUtils {

    /** 目录下的文件数，目录不存在为 0 */
    public static int getFileNumbers(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        // listFiles returns null for a missing path or a plain file; subdirectories count as
        // entries.
        return files == null ? 0 : files.length;
    }

    /** 把输入流写入文件（写完关闭流） */
    public static void storeFileByInputStream(InputStream in, File target) throws IOException {
        // Closes both streams even when a read or write fails; the exception still propagates to
        // the caller.
        try (InputStream is = in; FileOutputStream fos = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
        }
    }
}
