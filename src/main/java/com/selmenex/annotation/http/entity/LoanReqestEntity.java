/*
 * Adapts an HttpRequest to IRequestEntity by forwarding each setting to it. It supplies its own
 * request code from the constructor and the fixed tag "proxy". Every forwarding getter throws
 * NullPointerException if the wrapped request is null, because the constructor does not check it.
 */
package com.selmenex.annotation.http.entity;

import com.selmenex.annotation.network.HttpRequest;
import com.selmenex.annotation.network.config.MethodType;
import com.selmenex.annotation.network.config.ResultType;

public class LoanReqestEntity implements IRequestEntity {
    HttpRequest httpRequest;
    /**
     * The -1 initializer is always replaced in the constructor, so code() returns whatever value
     * was passed in.
     */
    private int code = -1;

    public LoanReqestEntity(HttpRequest httpRequest,int code) {
        this.httpRequest = httpRequest;
        this.code = code;
    }

    @Override
    public MethodType requestType() {
        // Each setting is read from the wrapped request on every call rather than stored in this
        // object.
        return httpRequest.requestType();
    }

    @Override
    public ResultType resultType() {
        return httpRequest.resultType();
    }

    @Override
    public boolean isCheckSign() {
        return httpRequest.isCheckSign();
    }

    @Override
    public String key() {
        return httpRequest.key();
    }

    @Override
    public boolean isNeedGZIPBack() {
        return httpRequest.isNeedGZIPBack();
    }

    @Override
    public long timeToLive() {
        return httpRequest.timeToLive();
    }

    @Override
    public boolean isNeedCache() {
        return httpRequest.isNeedCache();
    }

    @Override
    public boolean isAddNormParam() {
        return httpRequest.isAddNormParam();
    }

    @Override
    public String dynamicURL() {
        return httpRequest.dynamicURL();
    }

    @Override
    public boolean isWithTime() {
        return httpRequest.isWithTime();
    }

    @Override
    public String url() {
        return httpRequest.url();
    }

    @Override
    public String contentType() {
        return httpRequest.contentType();
    }

    @Override
    public long softTimeToLive() {
        return httpRequest.softTimeToLive();
    }

    @Override
    public int code() {
        return code;
    }

    @Override
    public Class targetClass() {
        return httpRequest.targetClass();
    }

    @Override
    public int connectTimeout() {
        return httpRequest.connectTimeout();
    }

    @Override
    public int writeTimeout() {
        return httpRequest.writeTimeout();
    }

    @Override
    public int readTimeout() {
        return httpRequest.readTimeout();
    }

    @Override
    public String tag() {
        // Ignores the wrapped request, so every instance reports the same tag.
        return "proxy";
    }
}
