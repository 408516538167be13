/*
 * Bridge object for WebView JavaScript: its two @JavascriptInterface methods take node clicks and
 * render results and pass them to listeners set through the setters. When a listener is unset, the
 * event is only printed.
 */
package com.app.hunzhi.ar;

import android.content.Context;
import android.webkit.JavascriptInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsApi {

    private final Context context;

    public void setOnWebRendered(OnWebRendered onWebRendered) {
        this.onWebRendered = onWebRendered;
    }

    public void setOnNodeClickListener(OnNodeClickListener onNodeClickListener) {
        this.onNodeClickListener = onNodeClickListener;
    }

    private OnWebRendered onWebRendered;
    private OnNodeClickListener onNodeClickListener;

    public JsApi(Context context) {
        this.context = context;
    }


    @JavascriptInterface
    public void onNodeClick(Object object) {
        try {
            String key = ((JSONObject) object).getString("id");
            if (onNodeClickListener != null) {
                onNodeClickListener.onClick(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------received:" + object);
    }

    @JavascriptInterface
    public void rendered(Object object) {
        JSONArray jsonArray = (JSONArray) object;

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                // 提取每个 JSONObject
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                JSONObject position = (JSONObject) jsonObject.getJSONObject("position");
                System.out.println("--------x:" + position.get("x") + ",y:" + position.get("y"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (this.onWebRendered != null) {
            this.onWebRendered.onRendered((JSONArray) object);
        }
    }

    public interface OnWebRendered {
        void onRendered(JSONArray object);
    }

    public interface OnNodeClickListener {
        void onClick(String nodeId);
    }
}
