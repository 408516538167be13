/*
 * Static shortcuts that reorder arguments and forward to the shared HttpTaskFactory: getData sends
 * a keyed request, upLoadFileToServer a multipart upload.
 */
package com.app.network;

import com.app.network.multipart.MultipartRequestParams;

import java.util.TreeMap;

/**
 * 不在 BaseAc/BaseFm 中发请求时用的入口，callback 可为 null
 */
public class HttpTaskUtils {

    /**
     * params may be null; sendRequest substitutes an empty map.
     */
    public static void getData(String key, TreeMap params, IResultInfo parse, int requestCode, IHttpCallback callback) {
        HttpTaskFactory.getFactory().sendRequest(callback, requestCode, key, params, parse);
    }

    public static void upLoadFileToServer(String key, int requestCode, MultipartRequestParams params, IResultInfo parse, IHttpCallback callback) {
        HttpTaskFactory.getFactory().uploadRequest(callback, requestCode, key, params, parse);
    }
}
