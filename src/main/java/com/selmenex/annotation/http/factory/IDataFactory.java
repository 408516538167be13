/*
 * Gathers the app-specific hooks a request pipeline needs: headers to send and headers received,
 * the final URL, parameter signing, conversion of JSON to an object or a list by a reflected Type,
 * pre-parse intercepts, and the certificate stream for HTTPS.
 */
package com.selmenex.annotation.http.factory;

import com.selmenex.annotation.http.entity.IRequestEntity;
import com.selmenex.annotation.http.intercept.IHttpIntercept;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

/**
 * 请求头、地址、参数签名及结果解析由应用实现
 */
public interface IDataFactory {
    Map<String, String> createHead(IRequestEntity entity);

    void reponseHead(Headers headers);

    <T> T createObject(String json, Type type);

    <T> List<T> createList(String json, Type type);

    String getRequestUrl(IRequestEntity entity);

    List<IHttpIntercept> getIntercept();

    Map<String, String> siginParams(Map<String, String> params, IRequestEntity entity);

    InputStream getCerInputStreams();
}
