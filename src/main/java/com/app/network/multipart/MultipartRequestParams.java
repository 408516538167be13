/*
 * Wraps an IMultipartBuild from MultipartBuildImp, collecting text and file parts that
 * HttpTaskFactory later writes into a multipart body via getParts.
 */
package com.app.network.multipart;

import com.selmenex.annotation.http.upload.IMultipartBuild;
import com.selmenex.annotation.http.upload.MultipartBuildImp;
import com.selmenex.annotation.http.upload.Multipart;

import java.io.File;
import java.util.ArrayList;

/**
 * multipart/form-data 上传的文本字段和文件
 */
public class MultipartRequestParams {
    private final IMultipartBuild build = MultipartBuildImp.build();

    public void put(String key, String value) {
        build.put(key, value);
    }

    /**
     * The builder takes contentType before file, the reverse of this method's argument order.
     */
    public void put(String key, File file, String contentType) {
        build.put(key, contentType, file);
    }

    public ArrayList<Multipart> getParts() {
        return build.list();
    }
}
