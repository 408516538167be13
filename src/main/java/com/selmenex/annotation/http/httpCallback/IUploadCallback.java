/*
 * Data callback that also receives upload progress for a request code, with a done flag.
 */
package com.selmenex.annotation.http.httpCallback;

public interface IUploadCallback<T> extends IHttpDataCallback<T> {
    /**
     * @param percent 已上传的百分比
     */
    void progress(int code, long percent, boolean done) throws Exception;
}
