/*
 * Adds the Volley-side hooks to IDataFactory: turning a NetworkResponse into a String response,
 * encoding params into the request body under a given charset name, and choosing the cache key,
 * each with the request's settings at hand.
 */
package com.selmenex.annotation.http.factory;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.selmenex.annotation.http.entity.IRequestEntity;

import java.util.Map;

/**
 * Volley 专用：响应解析、请求体与缓存key
 */
public interface IVolleyDataFactory extends IDataFactory {
    Response<String> parseNetworkResponse(NetworkResponse response, IRequestEntity entity);

    byte[] getBody(StringRequest request, Map<String, String> params, String encoding, IRequestEntity entity);

    String getCacheKey(StringRequest request, IRequestEntity entity, Map<String, String> params);
}
