/*
 * Sends keyed HTTP requests through one shared Volley queue and turns JSON replies into
 * IHttpCallback calls. sendRequest and uploadRequest look up the key's RequestInfo, join the base
 * URL with the configured path, and wrap callback, requestCode and an optional IResultInfo in a
 * ResultListener. add then tags each request with the callback's identity hash plus requestCode,
 * which is how cancelRequest finds it again. ResultListener decides the outcome from the reply's
 * status field, parsing the data field through parseData unless a custom parser is given. The
 * singleton, the lazily parsed config map and the lazily created queue are shared by every caller.
 */
package com.app.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.app.component.application.App;
import com.app.config.Constant;
import com.app.network.config.ConfigXMLParser;
import com.app.network.config.RequestInfo;
import com.app.network.multipart.MultipartRequestParams;
import com.app.network.volley.request.GetStringRequestWithAuth;
import com.app.network.volley.request.PostStringRequestWithAuth;
import com.app.utils.LogManager;
import com.google.gson.Gson;
import com.selmenex.annotation.http.upload.Multipart;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 旧接口通道：按 key 在 remote_request_setting.xml 中查到地址和结果类型，用 Volley 发送，
 * 结果在主线程回调 onResponsSuccess/onResponsFailed，之后 onResponsFinished。
 */
public class HttpTaskFactory {
    private static final String TAG = "HttpTaskFactory";
    /**
     * Fallback message for unknown keys, network errors without a body, unparseable replies, and
     * failed statuses whose msg is empty.
     */
    private static final String DEFAULT_ERROR = "网络不给力，请稍后再试！";
    /**
     * The single instance created by getFactory, so the fields below are shared by all callers.
     */
    private static HttpTaskFactory factory;

    /**
     * Filled on the first getRequestInfo call and reused for every later lookup.
     */
    private HashMap<String, RequestInfo> requestInfos;
    /**
     * Created on first use from the application context and shared by every request, upload and
     * cancel.
     */
    private RequestQueue requestQueue;
    private final Gson gson = new Gson();
    /**
     * Main-thread handler for unknown-key callbacks, so they run after sendRequest returns rather
     * than inside it.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Static synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized HttpTaskFactory getFactory() {
        if (factory == null) {
            factory = new HttpTaskFactory();
        }
        return factory;
    }

    /**
     * Parses the whole config on the first call; a key absent from it yields null.
     */
    private synchronized RequestInfo getRequestInfo(String key) {
        if (requestInfos == null) {
            requestInfos = ConfigXMLParser.parserRemoteRequestConfig(App.appContext);
        }
        return requestInfos.get(key);
    }

    private synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(App.appContext);
        }
        return requestQueue;
    }

    /**
     * params is a raw TreeMap, so a GET query lists entries in the map's key order; null params
     * becomes an empty map.
     */
    public void sendRequest(IHttpCallback callback, int requestCode, String key, TreeMap params, IResultInfo parse) {
        RequestInfo info = getRequestInfo(key);
        // An unknown key still produces onResponsFailed and then onResponsFinished, posted to the
        // main thread.
        if (info == null) {
            unknownKey(callback, requestCode, key);
            return;
        }
        TreeMap<String, String> paramMap = params == null ? new TreeMap<String, String>() : params;
        String url = getUrl(info);
        ResultListener listener = new ResultListener(info, callback, requestCode, parse);
        Request<String> request;
        // Only the exact string "GET" selects GET; any other request type, including null, is sent
        // as POST.
        if ("GET".equals(info.getRequestType())) {
            // Example: a path "user/info" with params {a=1, b="x y"} becomes
            // "user/info?a=1&b=x+y".
            url = url + getQuery(paramMap);
            request = new GetStringRequestWithAuth(Request.Method.GET, url, listener, listener, info, paramMap);
        } else {
            request = new PostStringRequestWithAuth(Request.Method.POST, url, listener, listener, info, paramMap);
        }
        LogManager.i(TAG, "sendRequest " + key + " " + info.getRequestType() + " " + url + " " + gson.toJson(paramMap));
        add(request, info, callback, requestCode);
    }

    /**
     * 以 multipart/form-data 上传文本字段和文件
     */
    public void uploadRequest(IHttpCallback callback, int requestCode, String key, MultipartRequestParams params, IResultInfo parse) {
        // Same key lookup and unknown-key handling as sendRequest; the multipart body is built
        // only when Volley asks the request for getBody.
        RequestInfo info = getRequestInfo(key);
        if (info == null) {
            unknownKey(callback, requestCode, key);
            return;
        }
        String url = getUrl(info);
        ResultListener listener = new ResultListener(info, callback, requestCode, parse);
        LogManager.i(TAG, "uploadRequest " + key + " " + url);
        add(new MultipartStringRequest(url, listener, info, params), info, callback, requestCode);
    }

    /**
     * Cancels every queued or running request whose tag was built from this same callback object
     * and requestCode.
     */
    public void cancelRequest(IHttpCallback callback, int requestCode) {
        final String tag = getTag(callback, requestCode);
        getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // Compared with equals, so a tag string rebuilt here matches the one set in add;
                // every request in this queue gets a tag there.
                return tag.equals(request.getTag());
            }
        });
    }

    /**
     * Every send and upload goes through here, so all requests carry a tag, the configured cache
     * flag and the same retry policy.
     */
    private void add(Request<String> request, RequestInfo info, IHttpCallback callback, int requestCode) {
        request.setTag(getTag(callback, requestCode));
        request.setShouldCache(info.isNeedCache());
        // 15-second timeout with zero retries, so each request is attempted once.
        request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(request);
    }

    private String getTag(IHttpCallback callback, int requestCode) {
        // Tag is tied to the callback object's identity, not its equals: a callback with identity
        // hash 12345 and requestCode 3 gets "12345#3"; a null callback hashes to 0, so all
        // null-callback requests share "0#code".
        return System.identityHashCode(callback) + "#" + requestCode;
    }

    /**
     * Logs the missing key and, only when a callback is given, reports failure with the default
     * message.
     */
    private void unknownKey(final IHttpCallback callback, final int requestCode, final String key) {
        LogManager.e(TAG, "未找到名为 " + key + " 的接口请检查配置");
        if (callback == null) {
            return;
        }
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponsFailed(requestCode, HttpErrorInfo.getSimpleErrorInfo(DEFAULT_ERROR));
                callback.onResponsFinished(requestCode);
            }
        });
    }

    /**
     * Plain concatenation with no separator added, so a base URL ending in "/" needs a path
     * without a leading one.
     */
    private String getUrl(RequestInfo info) {
        return Constant.getBaseUrl() + info.getUrl();
    }

    /**
     * Skips null values and URL-encodes keys and values as UTF-8; an empty map yields "", leaving
     * the URL unchanged.
     */
    private String getQuery(Map<String, ?> params) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                // The first kept entry opens the query with "?", every later one joins with "&".
                query.append(query.length() == 0 ? "?" : "&");
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return query.toString();
    }

    /**
     * data 为对象时解析成 resultInfoName 指定的类（未指定时为 TreeMap），为数组时解析成其列表
     */
    private Object parseData(RequestInfo info, Object data) throws Exception {
        // A missing data field, for which opt returns null, and a JSON null both give a null
        // result.
        if (data == null || data == JSONObject.NULL) {
            return null;
        }
        // Class.forName throws for an unknown class name; onResponse catches that and reports the
        // default failure.
        Class<?> clazz = TextUtils.isEmpty(info.getResultInfoName()) ? TreeMap.class : Class.forName(info.getResultInfoName());
        // Each array element is parsed on its own, e.g. [{...},{...}] with resultInfoName X gives
        // a List of two X objects.
        if (data instanceof JSONArray) {
            JSONArray array = (JSONArray) data;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(gson.fromJson(array.get(i).toString(), clazz));
            }
            return list;
        }
        if (data instanceof JSONObject) {
            return gson.fromJson(data.toString(), clazz);
        }
        // Primitive data such as a string or number is passed through unchanged.
        return data;
    }

    /**
     * Volley 在主线程回调；按 status 判断结果，"0000" 成功，"1" 登录过期，"400" 不提示
     */
    private class ResultListener implements Response.Listener<String>, Response.ErrorListener {
        private final RequestInfo info;
        private final IHttpCallback callback;
        private final int requestCode;
        private final IResultInfo parse;

        ResultListener(RequestInfo info, IHttpCallback callback, int requestCode, IResultInfo parse) {
            this.info = info;
            this.callback = callback;
            this.requestCode = requestCode;
            this.parse = parse;
        }

        @Override
        public void onResponse(String response) {
            LogManager.longLog(TAG, info.getKey() + " response:" + response);
            try {
                // A body that is not a JSON object throws here and ends in the catch: default
                // failure, then finished.
                JSONObject json = new JSONObject(response);
                String status = json.optString("status");
                String msg = json.optString("msg");
                if ("0000".equals(status)) {
                    // With a custom parse the whole body string is handed to it; otherwise only
                    // the data field goes through parseData.
                    Object result = parse != null ? parse.parse(response) : parseData(info, json.opt("data"));
                    // The success call sits inside the try, so if onResponsSuccess throws, the
                    // catch below also calls onResponsFailed.
                    if (callback != null) {
                        callback.onResponsSuccess(requestCode, result);
                    }
                } else if ("1".equals(status)) {
                    // Failure is reported before logout, and LogoutandGotoLogin runs even when the
                    // callback is null.
                    if (TextUtils.isEmpty(msg)) msg = "登录过期，请重新登陆";
                    if (callback != null) {
                        callback.onResponsFailed(requestCode, HttpErrorInfo.getSimpleErrorInfo(msg));
                    }
                    App.getInstance().LogoutandGotoLogin(App.appContext);
                } else if (!"400".equals(status)) {
                    // Every other status fails with the server msg or the default; status "400"
                    // gets neither a success nor a failure call, only finished below.
                    if (TextUtils.isEmpty(msg)) msg = DEFAULT_ERROR;
                    if (callback != null) {
                        callback.onResponsFailed(requestCode, HttpErrorInfo.getSimpleErrorInfo(msg));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onResponsFailed(requestCode, HttpErrorInfo.getSimpleErrorInfo(DEFAULT_ERROR));
                }
            }
            // Runs after every branch, including "400" and the catch, so finished always follows
            // the outcome.
            if (callback != null) {
                callback.onResponsFinished(requestCode);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            LogManager.e(TAG, info.getKey() + " error:" + error);
            // 非 2xx 的响应体仍按结果处理
            if (error.networkResponse != null && error.networkResponse.data != null
                    && error.networkResponse.data.length > 0) {
                // Decoded as UTF-8 and run through onResponse, which makes its own finished call,
                // so returning here avoids a second one.
                onResponse(new String(error.networkResponse.data, StandardCharsets.UTF_8));
                return;
            }
            // No response body at all, as with a timeout: default failure, then finished.
            if (callback != null) {
                callback.onResponsFailed(requestCode, HttpErrorInfo.getSimpleErrorInfo(DEFAULT_ERROR));
                callback.onResponsFinished(requestCode);
            }
        }
    }

    /**
     * multipart/form-data 请求体：文本字段在前，文件在后
     */
    private static class MultipartStringRequest extends PostStringRequestWithAuth {
        private final MultipartRequestParams params;
        /**
         * Built once per request from nanoTime, e.g. "----1a2b3c"; the final field keeps getBody
         * and getBodyContentType on the same value.
         */
        private final String boundary = "----" + Long.toHexString(System.nanoTime());

        MultipartStringRequest(String url, ResultListener listener, RequestInfo info, MultipartRequestParams params) {
            // Passes null params to the parent; this class supplies the body through its getBody
            // override instead.
            super(Request.Method.POST, url, listener, listener, info, null);
            this.params = params;
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Text fields are written in a first pass and files in a second, so the wire order
                // differs from insertion order when both are mixed.
                for (Multipart part : params.getParts()) {
                    if (!part.isFile()) {
                        Object value = part.getBody();
                        // Each part opens with "--" plus the boundary and CRLF; a blank line, a
                        // double CRLF, separates the part's headers from its content.
                        out.write(("--" + boundary + "\r\n").getBytes(StandardCharsets.UTF_8));
                        out.write(("Content-Disposition: form-data; name=\"" + part.getKey() + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                        // A null text value is sent as an empty field.
                        out.write((value == null ? "" : String.valueOf(value)).getBytes(StandardCharsets.UTF_8));
                        out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                    }
                }
                for (Multipart part : params.getParts()) {
                    if (part.isFile()) {
                        // File bytes are read before the headers are written; a null result still
                        // sends the headers with empty content.
                        byte[] bytes = part.createBytes();
                        out.write(("--" + boundary + "\r\n").getBytes(StandardCharsets.UTF_8));
                        out.write(("Content-Disposition: form-data; name=\"" + part.getKey() + "\"; filename=\""
                                + part.getFileName() + "\"\r\n").getBytes(StandardCharsets.UTF_8));
                        out.write(("Content-Type: " + part.getContentType() + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                        if (bytes != null) {
                            out.write(bytes);
                        }
                        out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                    }
                }
                // The closing delimiter carries a trailing "--", which ends the body.
                out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
                return out.toByteArray();
            } catch (Exception e) {
                // Any failure while reading or writing parts yields a null body.
                LogManager.e("Error Multipart Request Body!  e:" + e);
                return null;
            }
        }

        /**
         * Advertises the same boundary the body uses; without it the server could not split the
         * parts.
         */
        @Override
        public String getBodyContentType() {
            return "multipart/form-data; boundary=" + boundary;
        }
    }
}
