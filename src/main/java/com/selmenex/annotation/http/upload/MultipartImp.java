/*
 * Shared base for upload parts. It holds the form key, the optional file name and content type,
 * and the body object, and subclasses supply createBytes, which the shown subclasses use to fill
 * the protected bytes cache. getContentLength is computed from createBytes, so asking for the
 * length can trigger the full read or encoding of the body. The name and content type fall back to
 * defaults when they were not supplied.
 */
package com.selmenex.annotation.http.upload;

import android.text.TextUtils;

import java.util.Date;

public abstract class MultipartImp<T> implements Multipart<T> {
    protected final T body;
    protected final String key;
    protected final String fileName;
    protected final String contentType;

    protected byte[] bytes;
    protected long contentLenght;

    public MultipartImp(String key, String fileName, String contentType, T body) {
        this.key = key;
        this.fileName = fileName;
        this.contentType = contentType;
        this.body = body;
    }

    public MultipartImp(String key, T body) {
        this.key = key;
        this.body = body;
        this.fileName = null;
        this.contentType = null;
    }

    public MultipartImp(String key, String contentType, T body) {
        this.key = key;
        this.contentType = contentType;
        this.body = body;
        this.fileName = null;
    }

    @Override
    public boolean isFile() {
        // Every part reports itself as a file unless a subclass overrides this.
        return true;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getFileName() {
        if (fileName != null) {
            return this.fileName;
        }
        // With no name, a jpeg or png type gets a freshly timestamped name on each call, and any
        // other type gets the fixed name nofilename.
        if ("image/jpeg".equals(contentType)) {
            return new Date().getTime() + "_temp.jpg";
        }
        if ("image/png".equals(contentType)) {
            return new Date().getTime() + "_temp.png";
        }
        return "nofilename";
    }

    @Override
    public T getBody() {
        return body;
    }

    @Override
    public String getContentType() {
        if (!TextUtils.isEmpty(contentType)) {
            return this.contentType;
        }
        // If the type is unset or empty, String bodies get an empty string and all other bodies
        // get application/octet-stream.
        if (body instanceof String) {
            return "";
        } else {
            return "application/octet-stream";
        }
    }

    @Override
    public long getContentLength() {
        byte[] bytes = createBytes();
        return bytes == null ? 0 : bytes.length;
    }

    @Override
    public void progress(long currentBytesCount, boolean done) {
        //空实现
    }
}
