/*
 * Runtime annotation on a method giving its request key, relative URL and per-request settings.
 * Every attribute but key and url has a default: POST, an object result, signing and GZIP on, and
 * 15 for each timeout.
 */
package com.selmenex.annotation.network;

import com.selmenex.annotation.network.config.MethodType;
import com.selmenex.annotation.network.config.ResultType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口描述：请求名(key)、相对地址及请求配置
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HttpRequest {
    String key();

    String url();

    MethodType requestType() default MethodType.POST;

    ResultType resultType() default ResultType.OBJECT;

    Class targetClass() default Object.class;

    boolean isCheckSign() default true;

    boolean isNeedGZIPBack() default true;

    /**
     * The soft lifetime defaults below the hard one, 10 against 20.
     */
    long timeToLive() default 20;

    long softTimeToLive() default 10;

    boolean isNeedCache() default false;

    boolean isAddNormParam() default true;

    String dynamicURL() default "";

    boolean isWithTime() default true;

    String contentType() default "json";

    int connectTimeout() default 15;

    int readTimeout() default 15;

    int writeTimeout() default 15;
}
