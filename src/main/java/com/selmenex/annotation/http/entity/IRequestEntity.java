/*
 * Read-only view of one request's settings. It matches the attributes of the HttpRequest
 * annotation, adds a tag, and lets code take the per-request URL, method, cache, signing and
 * timeout choices without reading annotations.
 */
package com.selmenex.annotation.http.entity;

import com.selmenex.annotation.network.config.MethodType;
import com.selmenex.annotation.network.config.ResultType;

/**
 * 一次请求的配置描述
 */
public interface IRequestEntity {
    MethodType requestType();

    ResultType resultType();

    boolean isCheckSign();

    String key();

    boolean isNeedGZIPBack();

    long timeToLive();

    boolean isNeedCache();

    boolean isAddNormParam();

    String dynamicURL();

    boolean isWithTime();

    String url();

    String contentType();

    long softTimeToLive();

    int code();

    Class targetClass();

    int connectTimeout();

    int writeTimeout();

    int readTimeout();

    String tag();
}
