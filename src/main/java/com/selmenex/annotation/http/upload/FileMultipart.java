/*
 * Uploads a file's contents, naming the part after the file unless a non-empty name was supplied.
 * The first createBytes call reads the whole file into memory through StreamMultipart.getBytes,
 * and the cached array then serves later calls such as getContentLength.
 */
package com.selmenex.annotation.http.upload;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class FileMultipart extends MultipartImp<File> {

    public FileMultipart(String key, String fileName, String contentType, File body) {
        super(key, fileName, contentType, body);
    }

    public FileMultipart(String key, File body) {
        super(key, body);
    }

    public FileMultipart(String key, String contentType, File body) {
        super(key, contentType, body);
    }

    @Override
    public String getFileName() {
        if (!TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        // Unlike the base class, this never falls back to a timestamped or placeholder name; a
        // null file throws NullPointerException here.
        return body.getName();
    }

    /**
     * Read once and cached. If the file can't be opened, an IllegalStateException is thrown.
     */
    @Override
    public byte[] createBytes() {
        try {
            if (bytes == null) {
                bytes = StreamMultipart.getBytes(new FileInputStream(body));
            }
        } catch (FileNotFoundException e) {
            throw new IllegalStateException("File part cannot be read", e);
        }
        return bytes;
    }
}
