/*
 * Writes each HTTP request, response and error to android.util.Log at info level as a
 * pretty-printed JSON record with Chinese field labels. logRequestInfo stores a start time per
 * request entity in startTimes, and logResponse reads it back to compute the elapsed milliseconds.
 * logResponse and logError then remove that entry, so a response must be logged after its request
 * and with the same entity object. The static openLog flag silences i and e for every instance.
 * Logging failures are caught and printed instead of being thrown.
 */
package com.selmenex.annotation.http.util;

import android.util.Log;

import com.google.gson.Gson;
import com.selmenex.annotation.http.entity.IRequestEntity;
import com.selmenex.annotation.http.requst.IHttpRequest;
import com.selmenex.annotation.network.config.MethodType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpLog {

    private final String freamworkType;
    private final Gson mGson = new Gson();
    /**
     * Keyed by the entity object through its equals and hashCode; an entry whose response or error
     * is never logged stays in the map.
     */
    private final HashMap<IRequestEntity, Long> startTimes;

    public static boolean openLog = true;


    public HttpLog (String freamworkType) {
        this.freamworkType = freamworkType;
        this.startTimes = new HashMap<>();
    }

    public void logRequestInfo(IRequestEntity mInterfaceConfig, String url, Map<String, String> params) {
        try {
            startTimes.put(mInterfaceConfig, System.currentTimeMillis());
            JSONObject obj = new JSONObject();
            obj.put("类型", "请求  " + freamworkType + "/" + mInterfaceConfig.tag() +" threadName:"+Thread.currentThread().getName());
            obj.put("接口名称", mInterfaceConfig.key());
            obj.put("请求码", mInterfaceConfig.code());
            obj.put("配置URL", mInterfaceConfig.url());
            obj.put("完整URL", url);
            obj.put("请求方式", getMethodTypeDesc(mInterfaceConfig));
            // The map is turned into JSON text with Gson and then parsed, so it nests as an object
            // instead of a quoted string. A null map becomes the text null, which JSONObject
            // rejects, and the catch then skips the log even though the start time is already
            // stored.
            JSONObject jo = new JSONObject(mGson.toJson(params));
            obj.put("请求参数", jo);
            String desc = IHttpRequest.class.getSimpleName() + "_request";
            // Removing every backslash undoes the escaping that JSONObject adds, such as \/ in
            // URLs, and it also strips the backslash from escaped quotes inside values.
            i(desc, HttpUtil.format(obj.toString()).replace("\\", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private String getMethodTypeDesc(IRequestEntity mInterfaceConfig) {

        // Any other type, including null, is reported as GET OR OTHER.
        if (mInterfaceConfig.requestType() == MethodType.UPLOAD) {
            return "UPLOAD";
        } else if (mInterfaceConfig.requestType() == MethodType.PUT) {
            return "PUT";
        } else if (mInterfaceConfig.requestType() == MethodType.POST) {
            return "POST";
        }
        return "GET OR OTHER";
    }


    public void logResponse(IRequestEntity mInterfaceConfig, String url, String result) {
        try {
            // If no start time was stored for this entity, get returns null and unboxing it
            // throws, so this response is not logged.
            long elapsedMs = (System.currentTimeMillis() - startTimes.get(mInterfaceConfig));
            JSONObject obj = new JSONObject();
            obj.put("类型", "响应  " + freamworkType + "/" + mInterfaceConfig.tag() +" threadName:"+Thread.currentThread().getName() );
            obj.put("响应耗时", elapsedMs + "ms");
            obj.put("接口名称", mInterfaceConfig.key());
            obj.put("请求码", mInterfaceConfig.code());
            obj.put("配置URL", mInterfaceConfig.url());
            obj.put("完整URL", url);
            obj.put("请求方式", getMethodTypeDesc(mInterfaceConfig));
            // result must be JSON object text. Anything else throws here, so the response is not
            // logged and its start time stays in startTimes.
            JSONObject jo = new JSONObject(result);
            obj.put("返回结果", jo);
            String desc = IHttpRequest.class.getSimpleName() + "_response";
            i(desc, HttpUtil.format(obj.toString()).replace("\\", ""));
            startTimes.remove(mInterfaceConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logError(IRequestEntity mInterfaceConfig, String url, String result) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("类型", "错误  " + freamworkType + "/" + mInterfaceConfig.tag() +" threadName:"+Thread.currentThread().getName() );
            obj.put("接口名称", mInterfaceConfig.key());
            obj.put("请求码", mInterfaceConfig.code());
            obj.put("配置URL", mInterfaceConfig.url());
            obj.put("完整URL", url);
            obj.put("请求方式", getMethodTypeDesc(mInterfaceConfig));
            obj.put("错误信息", result);
            String desc = IHttpRequest.class.getSimpleName() + "_error";
            i(desc, HttpUtil.format(obj.toString()).replace("\\", ""));
            // Errors carry no elapsed time, but the stored start time is still cleared.
            startTimes.remove(mInterfaceConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void i(String tag, String s) {
        if(!openLog){
            return;
        }
        // The thread name is appended here as well, so request, response and error records show it
        // twice.
        Log.i(tag, s+"  <Thread>:"+Thread.currentThread().getName());
    }

    public static void e(String tag, String s) {
        if(!openLog){
            return;
        }
        Log.e(tag, s+"  <Thread>:"+Thread.currentThread().getName());
    }

}
