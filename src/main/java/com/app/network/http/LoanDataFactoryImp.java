/*
 * Supplies the request and response hooks for the HTTP compat layer. It adds the stored
 * Authorization token and a server version to each request header, and saves any Authorization
 * header a response returns, so the token is carried between calls through the Store. Responses
 * are unwrapped from their "data" field and turned into objects or lists with Gson, or left as
 * JSONObject when that type is asked for. URLs are joined onto the base URL unless the address is
 * already absolute, and parameters come back sorted by key.
 */
package com.app.network.http;

import android.text.TextUtils;

import com.app.component.application.App;
import com.app.config.Constant;
import com.app.store.Store;
import com.app.utils.LogManager;
import com.google.gson.Gson;
import com.selmenex.annotation.http.entity.IRequestEntity;
import com.selmenex.annotation.http.factory.IDataFactory;
import com.selmenex.annotation.http.intercept.IHttpIntercept;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanDataFactoryImp implements IDataFactory {
    private final String TAG = "LoanDataFactoryImp";
    private final Gson mGson = new Gson();
    /**
     * Returned as is by getIntercept; the constructor adds one LoanHttpIntercept, and the same
     * list instance is handed out each time.
     */
    private final ArrayList<IHttpIntercept> mList = new ArrayList<>();

    public LoanDataFactoryImp() {
        mList.add(new LoanHttpIntercept());
    }


    @Override
    public Map<String, String> createHead(IRequestEntity entity) {
        Map<String, String> mHeader = new HashMap<>();
        // Falls back to an empty string when no token has been stored yet, so the header is always
        // present.
        mHeader.put("Authorization", Store.gets(App.appContext, "Authorization", ""));
        mHeader.put("server_version", "1");
        // 只输出头部名称，不输出 Authorization 的值
        LogManager.i(TAG, "   createHead    mHeader:" + mHeader.keySet().toString());
        return mHeader;
    }

    @Override
    public void reponseHead(Headers headers) {
        // An absent or empty Authorization header leaves the stored token unchanged.
        if (headers != null && !TextUtils.isEmpty(headers.get("Authorization"))) {
            Store.puts(App.appContext, "Authorization", headers.get("Authorization"));
        }
        LogManager.i(TAG, "   reponseHead    header:" + (headers == null ? null : headers.names()));

    }


    @Override
    public <T> T createObject(String jsonStr, Type type) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Only the "data" member is mapped. If it is missing or not an object, dataObj is
            // null: a JSONObject request then returns null, and any other type throws in
            // createObject, which is caught here and also yields null.
            JSONObject dataObj = jsonObject.optJSONObject("data");
            return createObject(type, dataObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public <T> List<T> createList(String jsonStr, Type type) {
        try {
            List list = new ArrayList<>();
            JSONArray array;

            JSONObject jsonObject = new JSONObject(jsonStr);
            // Items that are not JSON objects are skipped. A missing or non-array "data" gives an
            // empty list, while unparsable text gives null.
            array = jsonObject.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject itemJsonObj = array.optJSONObject(i);
                    if (itemJsonObj != null) {
                        list.add(createObject(type, itemJsonObj));
                    }
                }

            }
            return list;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asking for JSONObject.class returns the parsed node itself without a Gson round trip; any
     * other type is written back to a string and parsed by Gson.
     */
    private <T> T createObject(Type type, JSONObject jsonObject) {
        if (type == JSONObject.class) {
            return (T) jsonObject;
        }
        String jsonStr = jsonObject.toString();
        return mGson.fromJson(jsonStr, type);
    }

    @Override
    public String getRequestUrl(IRequestEntity requestEntity) {
        return getURL(requestEntity);
    }

    public String getURL(IRequestEntity requestEntity) {
        String URL;
        if (getDynamicURL(requestEntity).startsWith("http")) {
            URL = getDynamicURL(requestEntity);
        } else {
            if (Constant.getBaseUrl().endsWith("/") && getDynamicURL(requestEntity) != null
                    && getDynamicURL(requestEntity).startsWith("/")) { //防止出现两个/
                URL = Constant.getBaseUrl() + getDynamicURL(requestEntity).substring(1);
            } else { //顺序拼接地址
                URL = Constant.getBaseUrl() + getDynamicURL(requestEntity);
            }
        }
        return URL;
    }

    /**
     * Falls back to url() when dynamicURL is empty. A dynamicURL that is exactly two double quotes
     * also falls back to url(), with every double quote removed from it.
     */
    public String getDynamicURL(IRequestEntity requestEntity) {
        if (TextUtils.isEmpty(requestEntity.dynamicURL())) {
            return requestEntity.url();
        }
        if (("\"\"").equals(requestEntity.dynamicURL())) {
            return requestEntity.url().replace("\"", "");
        }

        return requestEntity.dynamicURL();
    }

    @Override
    public List<IHttpIntercept> getIntercept() {
        return mList;
    }

    @Override
    public Map<String, String> siginParams(Map<String, String> params, IRequestEntity entity) {
        // TreeMap orders keys in natural String order, so {b=2, a=1} comes back as {a=1, b=2}.
        // Values are copied unchanged and nothing is added; null or empty input gives an empty
        // map.
        TreeMap<String, String> treeMap = new TreeMap<>();
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                treeMap.put(key, params.get(key));
            }
        }

        return treeMap;
    }

    @Override
    public InputStream getCerInputStreams() {
        return App.getInstance().getCerInputStream();
    }

}
