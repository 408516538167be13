/*
 * Withdrawal request screen. onCreate wires the views and registers the WeChat API. Each onResume
 * requests the withdrawal setup (id 100), which fills the amount and notice and records whether
 * the account is linked to WeChat. The submit button sends the entered amount (id 200) when
 * linked, or starts WeChat authorization when not; a successful withdrawal closes the screen.
 */
package com.app.hunzhi.mineaccount;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.common.base.BaseAc;
import com.hunzhi.app.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.TreeMap;

/**
 * 提现
 */
public class TiXianAc extends BaseAc implements View.OnClickListener {

    private TextView tv_content;
    private TextView tv_amount;
    private Button btn_baocun;
    /**
     * Compared with "1" in onClick. It is null until the setup reply arrives, so a tap before then
     * takes the authorization branch.
     */
    private String isRelationWx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_tixian);
        setTitle("提现申请");
        initView();
        initWe();
    }

    private IWXAPI iwxapi;

    private void initWe() {
        // 微信初始化
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true); // 初始化微信api
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen fetches the link flag again and
        // rewrites the amount field, replacing any amount typed before leaving.
        initData();
    }

    private void initView() {
        tv_content = findViewById(R.id.tv_content);
        // Declared as a TextView but looked up as an EditText, so the user can edit the amount
        // that tixian reads.
        tv_amount = (EditText) findViewById(R.id.tv_amount);
        btn_baocun = findViewById(R.id.btn_baocun);
        btn_baocun.setOnClickListener(this);
    }

    private void initData() {
        getData("提现初始化", null, 100);
    }

    private void tixian() {
        String amount = tv_amount.getText().toString();
        // Only emptiness is checked; the text is sent as entered.
        if (TextUtils.isEmpty(amount)) {
            showToast("提现金额为空");
            return;
        }
        TreeMap<String, String> maps = new TreeMap<>();
        maps.put("amount", amount);
        getData("提现", maps, 200);
    }

    @Override
    public void onSuccessResultHttpData(int requestId, Object data) {
        super.onSuccessResultHttpData(requestId, data);
        if (data == null) {
            return;
        }
        switch (requestId) {
            case 100:
                TreeMap<String, String> maps = (TreeMap<String, String>) data;
                String txAmount = maps.get("amount");
                isRelationWx = maps.get("isRelationWx");
                String notice = maps.get("text");
                tv_amount.setText(txAmount);
                tv_content.setText(notice);
                break;
            case 200:
                showToast("提现成功");
                // The screen closes only after a successful withdrawal; failures leave it open.
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_baocun:
                if ("1".equals(isRelationWx)) {
                    tixian();
                } else {
                    // 微信授权登录
                    SendAuth.Req req = new SendAuth.Req();
                    // The scope asks for WeChat user info access, and the state string tags this
                    // authorization as coming from the withdrawal flow.
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_tixian";
                    iwxapi.sendReq(req);
                }
                break;
        }
    }
}
