/*
 * Sends one request described by an IRequestEntity, either with a parameter map or as a multipart
 * upload. It reports to a callback whose type parameter T names the expected data type.
 */
package com.selmenex.annotation.http.requst;

import com.selmenex.annotation.http.entity.IRequestEntity;
import com.selmenex.annotation.http.httpCallback.IHttpDataCallback;
import com.selmenex.annotation.http.httpCallback.IUploadCallback;
import com.selmenex.annotation.http.upload.Multipart;

import java.util.ArrayList;
import java.util.Map;

public interface IHttpRequest {
    <T> void request(IRequestEntity entity, Map<String, String> params, IHttpDataCallback<T> callback);

    <T> void upload(IRequestEntity entity, ArrayList<Multipart> multiparts, Map<String, String> params, IUploadCallback<T> callback);
}
