/*
 * Two entry points: one for plain requests with a parameter map, and one for multipart uploads
 * built with IMultipartBuild. Both take a request code alongside the key.
 */
package com.selmenex.annotation.http.compat;

import com.selmenex.annotation.http.httpCallback.IHttpDataCallback;
import com.selmenex.annotation.http.httpCallback.IUploadCallback;
import com.selmenex.annotation.http.upload.IMultipartBuild;

import java.util.Map;

/**
 * 按请求名(key)查表发送请求；返回 false 表示没有该 key
 */
public interface IHttpCompat {
    boolean getData(int code, String key, Map<String, String> map, IHttpDataCallback callback);

    boolean upload(int code, String key, IMultipartBuild build, IUploadCallback callback);
}
