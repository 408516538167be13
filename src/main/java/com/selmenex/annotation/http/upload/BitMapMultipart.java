/*
 * Turns an Android Bitmap into an upload part by JPEG-encoding it at quality 100 on first use and
 * caching the array in the inherited bytes field, so later length and body requests reuse it. It
 * always reports image/jpeg, whatever content type was passed in, and builds a timestamped name
 * when none was given.
 */
package com.selmenex.annotation.http.upload;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitMapMultipart extends MultipartImp<Bitmap> {


    public BitMapMultipart(String key, String fileName, String contentType, Bitmap body) {
        super(key, fileName, contentType, body);
    }

    public BitMapMultipart(String key, Bitmap body) {
        super(key, body);
    }

    public BitMapMultipart(String key, String contentType, Bitmap body) {
        super(key, contentType, body);
    }

    @Override
    public String getFileName() {
        if (fileName == null) {
            // A new millisecond timestamp is taken on each call, so two calls without a name can
            // return different names.
            return System.currentTimeMillis() + ".jpg";
        }
        return super.getFileName();
    }

    @Override
    public long getContentLength() {
        return super.getContentLength();
    }

    @Override
    public byte[] createBytes() {
        if (bytes == null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            body.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            this.bytes = baos.toByteArray();
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return this.bytes;
    }

    @Override
    public String getContentType() {
        return "image/jpeg";
    }
}
