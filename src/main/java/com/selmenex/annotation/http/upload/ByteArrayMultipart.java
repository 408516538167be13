/*
 * Wraps a caller-supplied byte array as an upload part and sends it unchanged; a null array is
 * sent as an empty part.
 */
package com.selmenex.annotation.http.upload;

public class ByteArrayMultipart extends MultipartImp<byte[]> {

    public ByteArrayMultipart(String key, String fileName, String contentType, byte[] body) {
        super(key, fileName, contentType, body);
    }

    public ByteArrayMultipart(String key, byte[] body) {
        super(key, body);
    }

    public ByteArrayMultipart(String key, String contentType, byte[] body) {
        super(key, contentType, body);
    }

    @Override
    public byte[] createBytes() {
        // The caller's array is returned without copying, so later changes to it show up in the
        // upload.
        return body == null ? new byte[0] : body;
    }
}
