/*
 * Handles the order actions the mall screens trigger: paying through the WeChat SDK, cancelling,
 * urging shipment and confirming receipt. Each sends one request keyed by order number through
 * HttpTaskUtils and reports the outcome as a toast on the context, which the callbacks cast to
 * BaseAc. Cancel and confirm-receipt send message 222 to the given handler on success so the order
 * list can reload. The pay and urge requests pass no handler, so they send no message. Callers
 * reach the one shared instance through getInstance.
 */
package com.app.hunzhi.mall;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.app.common.base.BaseAc;
import com.app.hunzhi.model.bean.PayDingdan;
import com.app.network.HttpErrorInfo;
import com.app.network.HttpTaskUtils;
import com.app.network.IHttpCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.TreeMap;

public class PayFactory {

    /**
     * Created when the class loads; the class keeps no per-call fields, so the one instance can
     * serve every caller.
     */
    private static final PayFactory payFactory = new PayFactory();

    /**
     * Lets pay tell its caller that the server's payment reply has been handled.
     */
    public interface ICallBackLinstener {
        public void callback();
    }

    public static PayFactory getInstance() {
        return payFactory;
    }

    public void pay(final Context context, final String orderno) {
        pay(context, orderno, null);
    }

    /**
     * Fetches signed payment parameters for the order, copies them into a PayReq and sends it
     * through the WeChat SDK. The listener, if given, runs after any non-null reply, whether or
     * not payment parameters were present.
     */
    public void pay(final Context context, final String orderno, final ICallBackLinstener iCallBackLinstener) {

        final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

        TreeMap<String, String> vars01 = new TreeMap<String, String>();
        vars01.put("orderno", orderno);
        HttpTaskUtils.getData("商城支付", vars01, null, 0, new IHttpCallback() {
            @Override
            public void onResponsSuccess(int id, Object objFromResult) {
                // A null reply returns before the listener, so the caller is not called back in
                // that case.
                if (objFromResult == null) {
                    return;
                }
                PayDingdan payDingdan = (PayDingdan) objFromResult;

                if (payDingdan != null && payDingdan.setpay != null) {
                    PayDingdan.WXPayParams info = payDingdan.setpay;

                    // Any exception while building or sending the request shows a toast about
                    // installing WeChat instead.
                    try {
                        PayReq req = new PayReq();
                        req.appId = info.appid;
                        req.partnerId = info.partnerid;
                        req.prepayId = info.prepayid;
                        req.packageValue = info.package_;
                        req.nonceStr = info.noncestr;
                        req.timeStamp = info.timestamp;
                        req.sign = info.sign;

                        api.sendReq(req);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "请先安装微信在进行付款", Toast.LENGTH_SHORT).show();
                    }
                }

                if (iCallBackLinstener != null) {
                    iCallBackLinstener.callback();
                }
            }

            @Override
            public void onResponsFailed(int id, HttpErrorInfo error) {
                // If context is not a BaseAc, the cast throws inside the try and the error is only
                // printed, with no toast; the other callbacks behave the same way.
                try {
                    ((BaseAc) context).showToast(error.msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onResponsFinished(int id) {
                refreshData(null);
            }
        });
    }

    /**
     * Cancels the order; a non-null success reply sends the refresh message to handler and then
     * shows the success toast.
     */
    public void cancle(final Context context, final String orderno, final Handler handler) {
        TreeMap<String, String> vars01 = new TreeMap<String, String>();
        vars01.put("orderno", orderno);
        HttpTaskUtils.getData("取消订单", vars01, null, 0, new IHttpCallback() {
            @Override
            public void onResponsSuccess(int id, Object objFromResult) {
                if (objFromResult == null) {
                    return;
                }
                // Sent before the toast so the list reload does not depend on the cast to BaseAc
                // succeeding.
                refreshData(handler);
                try {
                    ((BaseAc) context).showToast("取消订单成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponsFailed(int id, HttpErrorInfo error) {
                try {
                    ((BaseAc) context).showToast(error.msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponsFinished(int id) {
            }
        });
    }

    /**
     * Asks the server to hurry shipment; its only refresh call passes null, so the order list is
     * not reloaded.
     */
    public void cuicu(final Context context, final String orderno) {
        TreeMap<String, String> vars01 = new TreeMap<String, String>();
        vars01.put("orderno", orderno);
        HttpTaskUtils.getData("催促发货", vars01, null, 0, new IHttpCallback() {
            @Override
            public void onResponsSuccess(int id, Object objFromResult) {
                if (objFromResult == null) {
                    return;
                }
                try {
                    ((BaseAc) context).showToast("催促成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponsFailed(int id, HttpErrorInfo error) {
                try {
                    ((BaseAc) context).showToast(error.msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponsFinished(int id) {
                refreshData(null);
            }
        });
    }


    /**
     * Confirms receipt; as in cancle, a non-null success reply sends message 222 before the toast.
     */
    public void querenShouhuo(final Context context, final String orderno, final Handler handler) {
        TreeMap<String, String> vars01 = new TreeMap<String, String>();
        vars01.put("orderno", orderno);
        HttpTaskUtils.getData("确认收货", vars01, null, 0, new IHttpCallback() {
            @Override
            public void onResponsSuccess(int id, Object objFromResult) {
                if (objFromResult == null) {
                    return;
                }
                refreshData(handler);
                try {
                    ((BaseAc) context).showToast("确认收货成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponsFailed(int id, HttpErrorInfo error) {
                try {
                    ((BaseAc) context).showToast(error.msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponsFinished(int id) {
            }
        });
    }


    /**
     * Sends only when a handler is given; 222 must match the value MyDingdanFm.onReceiveMessage
     * checks, or the list will not reload.
     */
    private void refreshData(Handler handler) {
        if (handler != null) {
            handler.sendEmptyMessage(222);
        }
    }
}
