/*
 * One upload part whose body type T depends on its source; createBytes gives its content as bytes,
 * and getContentLength gives its size.
 */
package com.selmenex.annotation.http.upload;

/**
 * 上传的一块内容：文件部分或文本字段
 */
public interface Multipart<T> {
    boolean isFile();

    String getKey();

    String getFileName();

    T getBody();

    String getContentType();

    long getContentLength();

    byte[] createBytes();

    /**
     * 本块的写入进度
     */
    void progress(long percent, boolean done);
}
