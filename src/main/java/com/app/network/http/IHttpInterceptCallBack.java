/*
 * Upload callback that also receives a code and message when the interceptor claims a response.
 */
package com.app.network.http;

import com.selmenex.annotation.http.httpCallback.IUploadCallback;

public interface IHttpInterceptCallBack  extends IUploadCallback {
    /**
     * 请求被拦截时回调，区分code
     * @param code
     * @param msg
     */
    void onIntercept(int code,String msg);
}
