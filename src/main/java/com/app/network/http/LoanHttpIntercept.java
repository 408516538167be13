/*
 * Inspects each raw JSON response before normal handling and claims it when its "status" is
 * anything other than "0000". For a claimed response it returns true at once. On the main thread
 * it then reports the server "msg", or a fallback message, through onIntercept when the callback
 * supports that. Status "1" also logs the user out and opens login, and status "400" is claimed
 * without any callback. Text that is not JSON is reported through onIntercept and is not claimed.
 */
package com.app.network.http;

import android.os.Handler;
import android.os.Looper;

import com.app.component.application.App;
import com.app.utils.LogManager;
import com.app.utils.kit.StringUtil;
import com.selmenex.annotation.http.entity.IRequestEntity;
import com.selmenex.annotation.http.httpCallback.IHttpCallback;
import com.selmenex.annotation.http.intercept.IHttpIntercept;

import org.json.JSONObject;

public class LoanHttpIntercept implements IHttpIntercept {
    /**
     * Bound to the main looper so the callback and the logout navigation run on the UI thread,
     * whatever thread the response arrives on.
     */
    private final Handler mUihandler = new Handler(Looper.getMainLooper());

    @Override
    public boolean handlerIntercept(String response, final IRequestEntity requestEntity, IHttpCallback iHttpCallback) {
        // Callbacks of any other type still trigger the logout but receive no message.
        final IHttpInterceptCallBack callBack = iHttpCallback instanceof IHttpInterceptCallBack
                ? (IHttpInterceptCallBack) iHttpCallback : null;
        LogManager.longLog("LoanHttpIntercept", "  handlerIntercept  json:" + response);
        try {
            final JSONObject finalJsonObject = new JSONObject(response);

            // optString yields an empty string when status is missing, which also differs from
            // "0000" and so is intercepted.
            final String code = finalJsonObject.optString("status");

            if (!"0000".equals(code)) {
                mUihandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String msg = finalJsonObject.optString("msg");
                        if ("1".equals(code)) {
                            if (StringUtil.isNull(msg)) msg = "登录过期，请重新登陆";
                            try {
                                if (callBack != null) {
                                    callBack.onIntercept(requestEntity.code(), msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //业务拦截
                            App.getInstance().LogoutandGotoLogin(App.appContext);
                        } else if (!"400".equals(code)) {
                            if (StringUtil.isNull(msg)) msg = "网络不给力，请稍后再试！";
                            try {
                                if (callBack != null) {
                                    callBack.onIntercept(requestEntity.code(), msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
                // Returns before the posted Runnable runs, so the callback fires after this method
                // has already reported the response as handled.
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Parse failures are reported at once on the current thread instead of being posted,
            // and the method then returns false.
            if (callBack != null&&requestEntity!=null) {
                callBack.onIntercept(requestEntity.code(), "网络不给力，请稍后再试！");
            }
        }
        return false;
    }
}
