/*
 * Uploads the contents of an InputStream. The first createBytes call drains the stream into memory
 * and caches the array, so later calls, including getContentLength, do not read the stream again.
 * The static getBytes helper is also used by FileMultipart.
 */
package com.selmenex.annotation.http.upload;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamMultipart extends MultipartImp<InputStream> {

    public StreamMultipart(String key, String fileName, String contentType, InputStream body) {
        super(key, fileName, contentType, body);
    }

    public StreamMultipart(String key, InputStream body) {
        super(key, body);
    }

    public StreamMultipart(String key, String contentType, InputStream body) {
        super(key, contentType, body);
    }

    @Override
    public byte[] createBytes() {
        if (bytes == null) {
            // A stream can be read only once, so the cache is what lets both the length and the
            // body be taken from the same data.
            bytes = getBytes(body);
        }
        return bytes;
    }

    /**
     * Reads in 100-byte chunks until read returns no bytes. On IOException it fails with an
     * unchecked exception rather than returning the bytes read so far.
     */
    public static byte[] getBytes(InputStream body) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[100];
        int n = 0;
        try {
            // For example, reads returning 100, 100 and 50 bytes and then -1 append 250 bytes and
            // stop.
            while (0 < (n = body.read(buffer, 0, 100))) {
                output.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        byte[] bytes = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }
}
