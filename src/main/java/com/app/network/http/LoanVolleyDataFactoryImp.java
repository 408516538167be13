/*
 * Adds the Volley-specific hooks to LoanDataFactoryImp: it builds JSON request bodies, derives a
 * cache key from the URL and query parameters, and decodes responses. Decoding stores any returned
 * Authorization header. For cached requests whose server cache entry has already expired, it
 * replaces the entry's lifetimes with the entity's own values.
 */
package com.app.network.http;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.app.component.application.App;
import com.app.store.Store;
import com.app.utils.LogManager;
import com.app.utils.secure.CorytTool;
import com.google.gson.Gson;
import com.selmenex.annotation.http.entity.IRequestEntity;
import com.selmenex.annotation.http.factory.IVolleyDataFactory;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public class LoanVolleyDataFactoryImp extends LoanDataFactoryImp implements IVolleyDataFactory {
    private final String TAG = "LoanVolleyDataFactoryImp";
    /**
     * Set by the first getCacheKey call that needs caching, and returned unchanged by every later
     * such call on this instance.
     */
    private String mRequestCacheMD5Key;

    @Override
    public byte[] getBody(StringRequest request, Map<String, String> params, String encoding, IRequestEntity requestEntity) {
        // Form requests get no body here. Otherwise a non-empty map is sent as JSON, and an empty
        // or null map sends no body.
        if ("form".equals(requestEntity.contentType())) {
            return null;
        } else {
            if (params != null && params.size() > 0) {
                return encodeParameters(params, encoding);
            }

            return null;
        }
    }

    @Override
    public String getCacheKey(StringRequest request, IRequestEntity requestEntity, Map<String, String> queryParameter) {
        if (requestEntity.isNeedCache()) {
            if (mRequestCacheMD5Key != null) {
                return mRequestCacheMD5Key;
            }
            // 以URL加上参数（不含时间和签名）生成缓存key
            StringBuffer postParam = new StringBuffer(request.getUrl());
            // Example: url "u" with {page=1, sign=x, current_time=t} gives "u#page=1" before
            // hashing. Entries with null values are also left out, and order follows the map's
            // iteration order.
            if (queryParameter != null) {
                for (Map.Entry<String, String> entry : queryParameter.entrySet()) {
                    if (entry.getValue() == null) continue;
                    String key = entry.getKey();
                    if ("current_time".equals(key)||"sign".equals(key)) {
                        continue;
                    }
                    postParam.append("#" + key + "=" + entry.getValue());
                }
            }
            mRequestCacheMD5Key = CorytTool.ecodeByMD5(postParam.toString());
            return mRequestCacheMD5Key;
        }
        // Requests without caching get an empty key.
        return "";
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response, IRequestEntity requestEntity) {
        byte[] data = response.data;
        String parseed;
        try {
            // The charset comes from the response headers; an unsupported name falls back to the
            // platform default charset.
            parseed = new String(data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parseed = new String(data);
        }

        //获取头部
        Map<String, String> headers = response.headers;
        if (headers != null && headers.containsKey("Authorization")) {
            Store.puts(App.appContext, "Authorization", headers.get("Authorization"));
        }

        // 只输出头部名称，不输出 Authorization 的值
        LogManager.i(TAG, "   parseNetworkResponse    header:" + headers.keySet().toString());
        //加入缓存时间对象
        Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
        // Example: timeToLive 60 and softTimeToLive 30 set ttl to now plus 60000 ms and softTtl to
        // now plus 30000 ms. Entries that are still fresh keep the server's times.
        if (cacheEntry != null && requestEntity.isNeedCache() && cacheEntry.isExpired()) {
            long now = System.currentTimeMillis();
            cacheEntry.ttl = now + requestEntity.timeToLive() * 1000L;
            cacheEntry.softTtl = now + requestEntity.softTimeToLive() * 1000L;
        }

        return Response.success(parseed, cacheEntry);
    }

    private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        try {
            // The map is written as a JSON object, e.g. {a=1} becomes {"a":"1"}, then encoded in
            // the given charset; any error is logged and yields no body.
            String json = new Gson().toJson(params);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            bos.write(json.getBytes(paramsEncoding));

            byte[] data = bos.toByteArray();
            bos.close();
            return data;
        } catch (Exception e) {
            LogManager.e("Error Post Request Body Byte!  e:" + e);
            return null;
        }
    }
}
