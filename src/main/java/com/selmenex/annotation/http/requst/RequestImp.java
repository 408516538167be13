/*
 * Shared request pipeline that concrete HTTP backends extend. request() fires requestStart on the
 * main thread and runs the subclass's createRequest, either on a private HandlerThread or on the
 * caller's thread. Subclasses use RequestHandler to get the final URL, the signed params and a
 * Volley method code. Raw response text comes back through handleResponse, which moves work off
 * the main thread, runs the interceptors, parses through the IDataFactory by resultType and posts
 * onResponse to the main thread. Every step shares two handlers: mRequestHandler for background
 * work and mUiHandler for callback delivery.
 */
package com.selmenex.annotation.http.requst;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.android.volley.Request;
import com.selmenex.annotation.http.entity.IRequestEntity;
import com.selmenex.annotation.http.factory.IDataFactory;
import com.selmenex.annotation.http.httpCallback.IHttpCallback;
import com.selmenex.annotation.http.httpCallback.IHttpDataCallback;
import com.selmenex.annotation.http.httpCallback.IResponse;
import com.selmenex.annotation.http.intercept.IHttpIntercept;
import com.selmenex.annotation.http.upload.Multipart;
import com.selmenex.annotation.http.util.ClassTypeUtil;
import com.selmenex.annotation.http.util.HttpLog;
import com.selmenex.annotation.http.util.HttpUtil;
import com.selmenex.annotation.network.config.MethodType;
import com.selmenex.annotation.network.config.ResultType;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public abstract class RequestImp implements IHttpRequest {
    protected final IDataFactory mIDataFactory;
    /**
     * Background handler on the HandlerThread that initRequestHandle starts in the constructor.
     * createRequest and response parsing run here when the caller is on the main thread.
     */
    protected Handler mRequestHandler;
    /**
     * Bound to the main looper; every callback sent from a background thread is posted through it.
     */
    protected final Handler mUiHandler;
    protected final HttpLog mHttpLog;
    /**
     * Given to HttpLog, and used in the failure message when createRequest throws
     * ClassNotFoundException.
     */
    protected final String freamworkType;
    /**
     * Message handed to onFailure when parsing the response or delivering onResponse throws.
     */
    protected final String defutMsg = "数据处理错误";

    /**
     * Runs on mRequestHandler's thread when request() is called on the main thread, and on the
     * caller's own thread otherwise; request() handles the ClassNotFoundException.
     */
    protected abstract <T> void createRequest(IRequestEntity iRequestEntity, Map<String, String> params, IHttpDataCallback<T> iHttpDataCallback) throws ClassNotFoundException;

    public RequestImp(IDataFactory mIDataFactory, String freamworkType) {
        this.mIDataFactory = mIDataFactory;
        this.freamworkType = freamworkType;
        this.mUiHandler = new Handler(Looper.getMainLooper());
        this.mHttpLog = new HttpLog(freamworkType);
        initRequestHandle();
    }

    /**
     * Interceptors from the factory run in list order. The first one that returns true consumes
     * the result, which stops both this loop and the normal parsing in realHandle. A null list
     * intercepts nothing.
     */
    protected boolean handlerIntercept(String result, IHttpCallback callback, IRequestEntity iRequestEntity) {
        List<IHttpIntercept> list = mIDataFactory.getIntercept();
        if (list != null) {
            for (IHttpIntercept iIntercept : list) {
                if (iIntercept.handlerIntercept(result, iRequestEntity, callback)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sums getContentLength over file parts only, and the sum becomes the total for upload
     * progress. A part whose check or length throws adds nothing. Example: files of 1000 and 500
     * bytes plus one text field give 1500.
     */
    protected long getByteCount(ArrayList<Multipart> multiparts) {
        long count = 0;
        for (Multipart multipart : multiparts) {
            try {
                if (multipart.isFile()) {
                    count += multipart.getContentLength();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Used for transport errors, where requestEnd has not been sent yet, so the callback gets both
     * onFailure and requestEnd. The error is logged afterwards.
     */
    protected void onFailure(IRequestEntity iRequestEntity, String url, String msg, IHttpCallback mIHttpCallback) {
        try {
            handFailure(mIHttpCallback, iRequestEntity, msg, true);
            mHttpLog.logError(iRequestEntity, url, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback runs on the main thread: directly when already there, otherwise posted through
     * mUiHandler. realHandle passes requestEnd as false because handRequestEnd has already sent
     * it, so it is not delivered twice.
     */
    private void handFailure(IHttpCallback callback, IRequestEntity iRequestEntity, String msg, boolean requestEnd) {
        try {
            if (checkThread()) {
                callback.onFailure(iRequestEntity.code(), msg);
                if (callback instanceof IHttpDataCallback) {
                    if (requestEnd) {
                        ((IHttpDataCallback<?>) callback).requestEnd(iRequestEntity.code());
                    }
                }
            } else {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onFailure(iRequestEntity.code(), msg);
                            if (callback instanceof IHttpDataCallback) {
                                if (requestEnd) {
                                    ((IHttpDataCallback<?>) callback).requestEnd(iRequestEntity.code());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On the main thread, requestStart is delivered synchronously and createRequest is posted to
     * the worker thread. From any other thread, requestStart is posted to the main thread and
     * createRequest runs inline. A ClassNotFoundException ends the request with a failure callback
     * only on the worker path; on the inline path it is only logged.
     */
    @Override
    public <T> void request(IRequestEntity iRequestEntity, Map<String, String> params, IHttpDataCallback<T> callback) {
        try {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                //通知请求开始
                handleRequestStart(callback, iRequestEntity);
                mRequestHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            createRequest(iRequestEntity, params, callback);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                            handFailure(callback, iRequestEntity, freamworkType + " 未找到，请添加依赖", true);
                        }
                    }
                });
            } else {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //通知请求开始
                        handleRequestStart(callback, iRequestEntity);
                    }
                });
                createRequest(iRequestEntity, params, callback);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.w(getClass().getSimpleName(), freamworkType + " 未找到，请添加依赖");
        }
    }

    /**
     * The instanceof test only filters out a null callback, since the parameter is already typed
     * IHttpDataCallback.
     */
    private <T> void handleRequestStart(IHttpDataCallback<T> callback, IRequestEntity iRequestEntity) {
        if (callback instanceof IHttpDataCallback) {
            callback.requestStart(iRequestEntity.code());
        }
    }

    /**
     * Starts one HandlerThread per instance, named after the concrete class, and keeps its handler
     * in mRequestHandler.
     */
    private void initRequestHandle() {
        if (mRequestHandler == null) {
            HandlerThread mHandlerThread = new HandlerThread(getClass().getSimpleName());
            mHandlerThread.start();
            mRequestHandler = new Handler(mHandlerThread.getLooper());
        }
    }

    /**
     * Keeps parsing off the main thread. A main-thread caller has the work posted to
     * mRequestHandler, and any other thread runs it inline.
     */
    protected <T> void handleResponse(final IRequestEntity iRequestEntity, final String finalUrl, final IHttpCallback callback, final String result) {
        if (checkThread()) {
            mRequestHandler.post(new Runnable() {
                @Override
                public void run() {
                    realHandle(iRequestEntity, finalUrl, callback, result);
                }
            });
        } else {
            realHandle(iRequestEntity, finalUrl, callback, result);
        }
    }

    /**
     * OkHttp variant: hands the response headers to the factory first, then reads the whole body
     * as a string and continues with the string overload. An IOException from reading the body
     * propagates to the caller.
     */
    protected <T> void handleResponse(final IRequestEntity iRequestEntity, final String finalUrl, final IHttpCallback callback, Response response) throws IOException {
        mIDataFactory.reponseHead(response.headers());
        handleResponse(iRequestEntity, finalUrl, callback, response.body().string());
    }

    /**
     * requestEnd is sent before interceptors or parsing, so it arrives even when an interceptor
     * consumes the result. The target type comes from the callback's generic type, falling back to
     * the entity's targetClass. OBJECT fills only the object and LIST only the list; any other
     * resultType leaves both null. A null callback gets nothing beyond requestEnd handling.
     */
    private <T> void realHandle(final IRequestEntity iRequestEntity, final String finalUrl, final IHttpCallback callback, final String result) {
        // Single-element arrays serve as holders for the parsed values.
        final List<?>[] list = {null};
        final Object[] ob = {null};
        mHttpLog.logResponse(iRequestEntity, finalUrl, result);
        handRequestEnd(callback, iRequestEntity);
        try {

            //拦截
            if (handlerIntercept(result, callback, iRequestEntity)) {
                return;
            }

            if (callback != null) {
                Type clz = ClassTypeUtil.getClaz(callback);
                if (clz == null) {
                    clz = iRequestEntity.targetClass();
                }

                if (iRequestEntity.resultType() == ResultType.OBJECT) {
                    ob[0] = mIDataFactory.createObject(result, clz);
                }

                if (iRequestEntity.resultType() == ResultType.LIST) {
                    list[0] = mIDataFactory.createList(result, clz);
                }

                final Object finalOb1 = ob[0];
                final List<?> finalList1 = list[0];
                // The parsed values are copied into finals for the posted Runnable, which delivers
                // them on the main thread. An exception there, including a callback that is not an
                // IHttpDataCallback, turns into a failure without a second requestEnd.
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ((IHttpDataCallback<T>) callback).onResponse(iRequestEntity.code(), new IResponse<T>() {

                                @Override
                                public T getObject() {
                                    return (T) finalOb1;
                                }

                                @Override
                                public List<T> getList() {
                                    return (List<T>) finalList1;
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                handFailure(callback, iRequestEntity, defutMsg, false);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                handFailure(callback, iRequestEntity, defutMsg, false);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Follows the same thread rule as handFailure: a direct call on the main thread, otherwise
     * posted.
     */
    private void handRequestEnd(final IHttpCallback callback, final IRequestEntity iRequestEntity) {
        if (checkThread()) {
            if (callback instanceof IHttpDataCallback) {
                ((IHttpDataCallback<?>) callback).requestEnd(iRequestEntity.code());
            }
        } else {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback instanceof IHttpDataCallback) {
                        ((IHttpDataCallback<?>) callback).requestEnd(iRequestEntity.code());
                    }
                }
            });
        }
    }

    /**
     * Computes the final URL, params and Volley method for one request. invoke() must run before
     * the getters, which otherwise return null and 0.
     */
    protected class RequestHandler {
        private IRequestEntity iRequestEntity;
        private Map<String, String> params;
        private String url;
        private int type;
        private Map<String, String> finalParams;

        public RequestHandler(IRequestEntity iRequestEntity, Map<String, String> params) {
            this.iRequestEntity = iRequestEntity;
            this.params = params;
        }

        public Map<String, String> getParams() {
            return finalParams;
        }

        public String getUrl() {
            return url;
        }

        public int getType() {
            return type;
        }

        /**
         * Steps, in order: take the URL from the factory, sign the params through the factory (a
         * null result keeps the original map), fill path placeholders from those params, and for
         * GET append the params to the URL. If a step inside the try throws, the URL and params
         * reached so far are used.
         */
        public RequestHandler invoke() {
            String finalUrl = mIDataFactory.getRequestUrl(iRequestEntity);
            try {
                Map<String, String> finalParams = mIDataFactory.siginParams(params, iRequestEntity);
                if (finalParams == null) {
                    finalParams = params;
                }
                params = finalParams;
                finalUrl = HttpUtil.replaceDynamicURLParams(finalUrl, finalParams);
                if (iRequestEntity.requestType() == MethodType.GET) {
                    finalUrl = HttpUtil.getGetUrl(finalUrl, finalParams);
                }
                mHttpLog.logRequestInfo(iRequestEntity, finalUrl, finalParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.finalParams = params;
            this.url = finalUrl;
            this.type = getMethodType(iRequestEntity.requestType());
            return this;
        }
    }

    /**
     * Any other method, including null, maps to Volley's POST.
     */
    protected int getMethodType(MethodType methodType) {
        // 取值与 Volley 的 Request.Method 一致
        if (methodType == MethodType.GET) {
            return Request.Method.GET;
        } else if (methodType == MethodType.DELETE) {
            return Request.Method.DELETE;
        } else if (methodType == MethodType.PUT) {
            return Request.Method.PUT;
        } else {
            return Request.Method.POST;
        }
    }

    /**
     * True only on the main thread; decides whether a callback is called directly or posted to
     * mUiHandler.
     */
    protected boolean checkThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
}
