/*
 * Base callback that carries only failure, as a request code and a message; it may throw.
 */
package com.selmenex.annotation.http.httpCallback;

public interface IHttpCallback {
    void onFailure(int code, String msg) throws Exception;
}
