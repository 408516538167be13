/*
 * Inflates gzip bytes into a new array and falls back to the input array when any exception
 * occurs.
 */
package com.app.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

public class GZIPUtils {

    /**
     * 解压 gzip 数据；解压失败（如服务端未压缩）时原样返回
     */
    public static byte[] unGZip(byte[] data) {
        try {
            // The GZIPInputStream constructor reads the gzip header, so non-gzip input throws here
            // before any copying starts.
            GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
