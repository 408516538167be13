/*
 * Gives the app one shared HTTP compat object, built lazily from the "common" module list, a
 * LoanVolleyDataFactoryImp and the application instance, and sends plain and multipart requests
 * through it. Each request wraps the caller's IHttpCallback in an IHttpInterceptCallBack adapter.
 * The adapter maps intercept and failure events to onResponsFailed, a response to onResponsSuccess
 * with the object or else the list, and the end event to onResponsFinished. A null caller callback
 * makes the request fire-and-forget.
 */
package com.app.network.http;

import com.app.component.application.App;
import com.app.network.HttpErrorInfo;
import com.app.network.IHttpCallback;
import com.selmenex.annotation.http.compat.HttpModelFactoryCompat;
import com.selmenex.annotation.http.compat.IHttpCompat;
import com.selmenex.annotation.http.httpCallback.IResponse;
import com.selmenex.annotation.http.upload.IMultipartBuild;

import java.util.Map;

public class HttpFactory {
    /**
     * Volatile so the double-checked locking in getHttpCompat publishes a fully built object to
     * other threads; it stays null if construction threw.
     */
    private static volatile IHttpCompat httpModelFactoryCompat;
    private static final String[] modulenames = new String[]{"common"};

    /**
     * The unsynchronized null test skips the lock once the object is built, and the second test
     * inside the lock stops two threads that both saw null from building it twice. If the factory
     * throws, the exception is printed and null is returned, and the next call tries again.
     */
    public static IHttpCompat getHttpCompat() {
        if (httpModelFactoryCompat == null) {
            synchronized (HttpFactory.class) {
                if (httpModelFactoryCompat == null) {
                    try {
                        httpModelFactoryCompat = HttpModelFactoryCompat.httpCompat(modulenames, new LoanVolleyDataFactoryImp(), App.getInstance());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return httpModelFactoryCompat;
    }

    public static void getHttpData(final String tag, final Map<String, String> map, final int requestCode, final IHttpCallback httpCallback) {

        getHttpCompat().getData(requestCode, tag, map, new IHttpInterceptCallBack() {
            // Except here, every forwarded event carries the requestCode captured from the caller
            // and ignores the code argument.
            @Override
            public void onIntercept(int requestCode, String msg) {
                // Here requestCode is this method's own parameter, which shadows the captured one,
                // so the failure carries the code the interceptor supplied.
                if (httpCallback != null) {
                    httpCallback.onResponsFailed(requestCode, HttpErrorInfo.getSimpleErrorInfo(msg));
                }
            }


            @Override
            public void requestStart(int code) {

            }

            @Override
            public void onResponse(int code, IResponse iResponse) throws Exception {
                // A null response produces no success call; when getObject is null, whatever
                // getList returns is passed instead.
                if (httpCallback != null && iResponse != null) {
                    if (iResponse.getObject() != null) {
                        httpCallback.onResponsSuccess(requestCode, iResponse.getObject());
                    } else {
                        httpCallback.onResponsSuccess(requestCode, iResponse.getList());
                    }
                }
            }

            @Override
            public void requestEnd(int code) {
                // Called whenever the compat layer reports the end, so callers should not assume
                // it follows only success.
                if (httpCallback != null) {
                    httpCallback.onResponsFinished(requestCode);
                }
            }

            @Override
            public void onFailure(int code, String msg) throws Exception {
                // The transport message msg is not passed on; the caller always receives the same
                // fixed message.
                if (httpCallback != null) {
                    httpCallback.onResponsFailed(requestCode, HttpErrorInfo.getSimpleErrorInfo("网络不给力，请稍后再试！"));
                }
            }

            @Override
            public void progress(int code, long percent, boolean done) throws Exception {

            }
        });
    }

    /**
     * Same adapter as getHttpData, but it sends the multipart body from builder, and progress
     * events are dropped, so callers get no upload progress.
     */
    public static void uploadHttpData(final String tag, IMultipartBuild builder, final int requestCode, final IHttpCallback httpCallback) {
        getHttpCompat().upload(requestCode, tag, builder, new IHttpInterceptCallBack() {
            @Override
            public void onIntercept(int requestCode, String msg) {
                if (httpCallback != null) {
                    httpCallback.onResponsFailed(requestCode, HttpErrorInfo.getSimpleErrorInfo(msg));
                }
            }


            @Override
            public void requestStart(int code) {

            }

            @Override
            public void onResponse(int code, IResponse iResponse) throws Exception {
                if (httpCallback != null && iResponse != null) {
                    if (iResponse.getObject() != null) {
                        httpCallback.onResponsSuccess(requestCode, iResponse.getObject());
                    } else {
                        httpCallback.onResponsSuccess(requestCode, iResponse.getList());
                    }
                }
            }

            @Override
            public void requestEnd(int code) {
                if (httpCallback != null) {
                    httpCallback.onResponsFinished(requestCode);
                }
            }

            @Override
            public void onFailure(int code, String msg) throws Exception {
                if (httpCallback != null) {
                    httpCallback.onResponsFailed(requestCode, HttpErrorInfo.getSimpleErrorInfo("网络不给力，请稍后再试！"));
                }
            }

            @Override
            public void progress(int code, long percent, boolean done) throws Exception {

            }
        });
    }


}
