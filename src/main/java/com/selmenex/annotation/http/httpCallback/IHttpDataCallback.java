/*
 * Adds start and end notices and the parsed reply, each tagged with the request code.
 */
package com.selmenex.annotation.http.httpCallback;

public interface IHttpDataCallback<T> extends IHttpCallback {
    void requestStart(int code);

    void requestEnd(int code);

    void onResponse(int code, IResponse<T> response) throws Exception;
}
