/*
 * Collects upload parts through chained put overloads. A part can come from a file, a byte array,
 * an input stream or a plain string value, with an optional file name and content type, or be a
 * ready Multipart; list and toArray hand the collected parts to the upload call.
 */
package com.selmenex.annotation.http.upload;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 上传内容的构建器，每个 put 返回自身
 */
public interface IMultipartBuild {
    IMultipartBuild put(String key, File file);

    IMultipartBuild put(String key, String contentType, File file);

    IMultipartBuild put(String key, String fileName, String contentType, File file);

    IMultipartBuild put(String key, String fileName, String contentType, byte[] bytes);

    IMultipartBuild put(String key, String contentType, byte[] bytes);

    IMultipartBuild put(String key, byte[] bytes);

    IMultipartBuild put(String key, InputStream inputStream);

    IMultipartBuild put(String key, String contentType, InputStream inputStream);

    IMultipartBuild put(String key, String fileName, String contentType, InputStream inputStream);

    IMultipartBuild put(String key, String value);

    IMultipartBuild put(Multipart multipart);

    ArrayList<Multipart> list();

    Multipart[] toArray();
}
