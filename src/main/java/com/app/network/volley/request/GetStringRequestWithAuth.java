/*
 * Sends a Volley string request that attaches a stored Authorization token and saves any
 * Authorization header the server returns, so tokens are refreshed through shared storage across
 * requests. When RequestInfo asks for it, the response is gunzipped and its cache lifetime is
 * overridden. The cache key is then an MD5 hash of the URL with the current_time and sign
 * parameters removed. Without RequestInfo, the request differs from a plain StringRequest only in
 * its token header and UTF-8 decoding.
 */
package com.app.network.volley.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.app.component.application.App;
import com.app.network.GZIPUtils;
import com.app.network.config.RequestInfo;
import com.app.store.Store;
import com.app.utils.LogManager;
import com.app.utils.secure.CorytTool;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 带Token的请求.
 *
 */
public class GetStringRequestWithAuth extends StringRequest {
    private final String TAG = "GetStringRequestWithAuth";

    /**
     * 请求信息
     */
    private RequestInfo requestInfo;

    /**
     * 请求参数
     */
    private TreeMap<String, String> paramMap;

    private String requestCacheMD5Key;

    /**
     * With this constructor requestInfo stays null, so the gzip, cache-lifetime and custom
     * cache-key paths are all skipped.
     */
    public GetStringRequestWithAuth(int method, String url, Response.Listener<String> listener,
                                    Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public GetStringRequestWithAuth(int method, String url, Response.Listener<String> listener,
                                    Response.ErrorListener errorListener, RequestInfo requestInfo,
                                    TreeMap<String, String> paramMap) {
        super(method, url, listener, errorListener);
        this.requestInfo = requestInfo;
        this.paramMap = paramMap;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> mHeader = new HashMap<>();
        if (null != requestInfo && requestInfo.isNeedGZIPBack()) {
            mHeader.put("Accept-Encoding", "gzip");
        }
        // The token is read on every call, so a token saved from an earlier response is sent with
        // the next request.
        String token = Store.gets(App.appContext, "Authorization", "");
        mHeader.put("Authorization", token);

        // 只记录头部名称,不记录Token.
        LogManager.i(TAG, "   getHeaders    mHeader:" + mHeader.keySet().toString());
        return mHeader;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {

        // 此处使用return new String(response.data),可以会有乱码
        byte[] responseData = response.data;
        // The body is unzipped under the same condition that added Accept-Encoding in getHeaders,
        // which keeps decoding in step with what was asked for.
        if (null != requestInfo && requestInfo.isNeedGZIPBack()) {
            responseData = GZIPUtils.unGZip(responseData);
        }
        // Decoding is fixed to UTF-8 regardless of any charset named in Content-Type.
        String data = new String(responseData, StandardCharsets.UTF_8);
        Map<String, String> headers = response.headers;

        LogManager.i(TAG, "   parseNetworkResponse    header:" + headers.keySet().toString());
        if (null != headers && headers.containsKey("Authorization")) {
            // Overwrites the stored token, which the next getHeaders call then sends.
            Store.puts(App.appContext, "Authorization", headers.get("Authorization"));
        }

        Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);

        // 设置缓存.
        if (null != cacheEntry && null != requestInfo && requestInfo.isNeedCache() && cacheEntry.isExpired()) {
            // The lifetime is replaced only when the server's own cache headers are already
            // expired; for example, a timeToLive of 60 and a softTimeToLive of 30 give ttl = now +
            // 60000 ms and softTtl = now + 30000 ms.
            long serverDate = System.currentTimeMillis();
            cacheEntry.ttl = requestInfo.getTimeToLive() * 1000 + serverDate;
            cacheEntry.softTtl = serverDate + requestInfo.getSoftTimeToLive() * 1000;
        }
        return Response.success(data, cacheEntry);
    }

    @Override
    public String getCacheKey() {
        // The key is computed once and memoised in requestCacheMD5Key.
        if (null != requestInfo && requestInfo.isNeedCache()) {
            if (null != requestCacheMD5Key) {
                return requestCacheMD5Key;
            }
            // 去掉一些请求信息.
            String completedUrl = getUrl();
            if (null != paramMap) {
                // For example, with current_time 12345 the text "current_time=12345" is cut from
                // the URL and its "&" separators are left in place, so requests that differ only
                // in timestamp and signature share one key.
                String currentTimeNum = "current_time=" + paramMap.get("current_time");
                String sign = "sign=" + paramMap.get("sign");
                if (completedUrl.indexOf(currentTimeNum) > 0) {
                    completedUrl = completedUrl.replaceAll(currentTimeNum, "");
                }

                if (completedUrl.indexOf(sign) > 0) {
                    completedUrl = completedUrl.replaceAll(sign, "");
                }
            }
            this.requestCacheMD5Key = CorytTool.ecodeByMD5(completedUrl);
            return requestCacheMD5Key;
        }

        // When caching is not enabled, Volley's default key is used.
        return super.getCacheKey();
    }
}
