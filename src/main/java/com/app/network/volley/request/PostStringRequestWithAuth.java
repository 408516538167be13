/*
 * Sends the parameter map either as a form body or as a JSON object, depending on RequestInfo's
 * content type. Token handling matches GetStringRequestWithAuth: the stored Authorization token
 * goes out with every request, and any returned Authorization header replaces it. Responses can be
 * gunzipped and given a custom cache lifetime. The cache key hashes the URL plus every non-null
 * parameter except current_time and sign. requestInfo is dereferenced without null checks here, so
 * it must be set through the six-argument constructor or setRequestInfo before the request is
 * queued.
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
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Post请求,且返回结果为String.
 *
 */
public class PostStringRequestWithAuth extends StringRequest {
    private final String TAG = "PostStringRequestWithAuth";

    /**
     * 请求信息
     */
    private RequestInfo requestInfo;

    /**
     * 请求参数
     */
    private TreeMap<String, String> paramMap;

    private String requestCacheMD5Key;

    public PostStringRequestWithAuth(int method, String url,
                                     com.android.volley.Response.Listener<String> listener,
                                     com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public PostStringRequestWithAuth(int method, String url,
                                     Response.Listener<String> listener,
                                     Response.ErrorListener errorListener,
                                     RequestInfo requestInfo,
                                     TreeMap<String, String> paramMap) {
        super(method, url, listener, errorListener);
        this.requestInfo = requestInfo;
        this.paramMap = paramMap;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Both Volley's form encoding and the JSON path below read the parameters through this
        // method, so a null map gives no body.
        return paramMap;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {

        // Any other content type, including null, selects the JSON body.
        if ("form".equals(requestInfo.getContentType())) {
            return super.getBody();
        }

        Map<String, String> params = getParams();
        // An empty or null map sends no body at all rather than "{}".
        if (params != null && params.size() > 0) {
            return encodeParameters(params, getParamsEncoding());
        }
        return null;

    }


    private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        byte[] body = null;
        try {
            Gson gson = new Gson();
            // The TreeMap keeps its keys sorted, so for example {b=2, a=1} serialises as
            // {"a":"1","b":"2"}.
            String jsonStr = gson.toJson(params);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // getParamsEncoding defaults to UTF-8 in Volley; an unknown encoding name is caught
            // below and yields a null body.
            bos.write(jsonStr.getBytes(paramsEncoding));
            body = bos.toByteArray();
            bos.close();
        } catch (Exception e) {
            LogManager.e("Error Post Request Body Byte!" + "  e:" + e);
            return null;
        }
        return body;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> mHeader = new HashMap<>();
        if (requestInfo.isNeedGZIPBack()) {
            mHeader.put("Accept-Encoding", "gzip");
        }
        String token = Store.gets(App.appContext, "Authorization", "");
        // Read fresh on every call, so a token stored from an earlier response is sent here.
        mHeader.put("Authorization", token);

        // 只记录头部名称,不记录Token.
        LogManager.i(TAG, "   getHeaders    mHeader:" + mHeader.keySet().toString());
        return mHeader;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {

        // 此处使用return new String(response.data),可以会有乱码
        byte[] responseData = response.data;
        // Must match the Accept-Encoding decision made in getHeaders.
        if (requestInfo.isNeedGZIPBack()) {
            responseData = GZIPUtils.unGZip(responseData);
        }
        String data = new String(responseData, StandardCharsets.UTF_8);
        Map<String, String> headers = response.headers;

        LogManager.i(TAG, "   parseNetworkResponse    header:" + headers.keySet().toString());
        if (null != headers && headers.containsKey("Authorization")) {
            // The next request built by either request class picks up this replaced token.
            Store.puts(App.appContext, "Authorization", headers.get("Authorization"));
        }

        Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);

        // 设置缓存.
        if (null != cacheEntry && requestInfo.isNeedCache() && cacheEntry.isExpired()) {
            // Uses the same override rule as GetStringRequestWithAuth: only expired server headers
            // are replaced by now plus the configured seconds times 1000.
            long serverDate = System.currentTimeMillis();
            cacheEntry.ttl = requestInfo.getTimeToLive() * 1000 + serverDate;
            cacheEntry.softTtl = serverDate + requestInfo.getSoftTimeToLive() * 1000;
        }
        return Response.success(data, cacheEntry);
    }

    /**
     * Must be called before the request is queued whenever the four-argument constructor was used.
     */
    public void setRequestInfo(RequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }

    /**
     * Changing the map after getCacheKey has run does not change the memoised key.
     */
    public void setParamMap(TreeMap<String, String> paramMap) {
        this.paramMap = paramMap;
    }

    @Override
    public String getCacheKey() {
        if (requestInfo.isNeedCache()) {
            if (null != requestCacheMD5Key) {
                return requestCacheMD5Key;
            }

            // 去掉一些请求信息.
            StringBuffer completedUrl = new StringBuffer(getUrl());
            if(null != paramMap){
                Iterator<Map.Entry<String, String>> params = paramMap.entrySet().iterator();
                while (params.hasNext()) {
                    Map.Entry<String, String> param = params.next();
                    // Null values are skipped so they do not appear as "null" in the key text.
                    if (null == param.getValue()) {
                        continue;
                    }
                    String key = param.getKey();

                    if("current_time".equals(key) || "sign".equals(key)){
                        continue;
                    }
                    completedUrl.append("#" + key + "=" + param.getValue());
                }
            }

            this.requestCacheMD5Key = CorytTool.ecodeByMD5(completedUrl.toString());
            return requestCacheMD5Key;
        }

        return super.getCacheKey();
    }

    /**
     * 内容的编码格式是JSON,表单请求时为表单编码
     */
    @Override
    public String getBodyContentType() {
        // Must agree with getBody: form uses Volley's form content type, and everything else is
        // sent as JSON.
        if ("form".equals(requestInfo.getContentType())) {
            return super.getBodyContentType();
        }
        return "application/json";
    }

}
