/*
 * Shows one chosen membership plan and pays for it through WeChat. At creation the plan passed in
 * the Intent fills the price labels. A request tagged 200 then asks the server for an order for
 * that plan's vipid, and the reply is kept in payDingdan. The pay button copies that order's
 * parameters into a WeChat PayReq, so it does nothing until the order reply has arrived.
 */
package com.app.hunzhi.mineaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.common.base.BaseAc;
import com.app.hunzhi.model.bean.PayDingdan;
import com.app.hunzhi.model.bean.VipDetails;
import com.hunzhi.app.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.TreeMap;

public class VipPayAc extends BaseAc implements View.OnClickListener {

    /**
     * Null until the order request succeeds; onClick checks it before paying.
     */
    private PayDingdan payDingdan;
    private IWXAPI wxapi;
    private Button btn_pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_vip_pay);
        setTitle("开通会员");
        initView();
        initData();
    }

    private void initView() {
        btn_pay = (Button) findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(this);
    }

    private void initData() {
        // The launching Intent must carry a "vipConfig" extra; without it the label updates below
        // throw a NullPointerException.
        VipDetails.VipConfig vipConfig = (VipDetails.VipConfig) getIntent().getSerializableExtra("vipConfig");
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_oldamount = (TextView) findViewById(R.id.tv_oldamount);
        TextView tv_payamount = (TextView) findViewById(R.id.tv_payamount);
        TextView tv_youhui = (TextView) findViewById(R.id.tv_youhui);
        tv_title.setText(vipConfig.title);
        tv_oldamount.setText(vipConfig.oldamount);
        tv_payamount.setText(vipConfig.amount);
        tv_youhui.setText(vipConfig.amount);
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        TreeMap params = new TreeMap();
        params.put("vipid", vipConfig.vipid);
        getData("VIP购买支付", params, 200);
    }

    @Override
    public void onSuccessResultHttpData(int flag, Object destObj) {
        super.onSuccessResultHttpData(flag, destObj);
        if (null == destObj)
            return;
        switch (flag) {
            // Nothing here is requested with tag 100, so this case has no work.
            case 100:
                break;
            case 200:
                payDingdan = (PayDingdan) destObj;
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // A tap is ignored before the order arrives, or when the order has no WeChat
                // parameters.
                if (payDingdan != null && payDingdan.setpay != null) {
                    // 微信支付
                    PayDingdan.WXPayParams setpay = payDingdan.setpay;
                    PayReq req = new PayReq();
                    req.appId = setpay.appid;
                    req.partnerId = setpay.partnerid;
                    req.prepayId = setpay.prepayid;
                    req.packageValue = setpay.package_;
                    req.nonceStr = setpay.noncestr;
                    req.timeStamp = setpay.timestamp;
                    req.sign = setpay.sign;
                    // Every field, the signature included, is copied unchanged from the server's
                    // order, because the signature was computed over the other values.
                    wxapi.sendReq(req);
                    return;
                }
                break;
        }

    }
}
