/*
 * Password login screen: it takes a phone number from the launching intent and validates the
 * agreement box, the phone and the password. It then hashes the password through
 * CorytTool.ecodeByMD5 and posts it through the presenter as request R_LOGIN. The success callback
 * hands the LoginResult to LoginSuccUtil, and a true answer broadcasts USER_LOGINED_ACTION,
 * returns result code 11 and closes. Code 11 is shared with LoginMainAc, so a login finished in
 * either screen also closes the one that opened it.
 */
package com.app.hunzhi.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.app.common.h5hybrid.UrlHelper;
import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.config.Constant;
import com.app.hunzhi.model.bean.LoginResult;
import com.app.utils.LogManager;
import com.app.utils.LoginSuccUtil;
import com.app.utils.secure.CorytTool;
import com.hunzhi.app.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.TreeMap;

public class LoginByPswAc extends BaseMvpAc<BaseNetWorkPresenter> {
    private EditText et_phone;
    private EditText et_pwd;
    private CheckBox cb_agree;
    private String phoneNum;
    private final int R_LOGIN = 1;
    private final int R_MSGCODE = 2;
    /**
     * Uses request code 11, the same code the callers' onActivityResult checks, so this screen's
     * later setResult(11) lets the caller close itself as well.
     */
    public static final void startThisAcForResult(Activity activity, String num) {
        Intent intent = new Intent(activity, LoginByPswAc.class);
        intent.putExtra("phoneNum", num);
        activity.startActivityForResult(intent, 11);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_loginbypsw);
        phoneNum = getIntent().getStringExtra("phoneNum");
        LogManager.i("onCreate  phoneNum:" + phoneNum);
        initView();
        initWe();
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogManager.i("LoginAc   onNewIntent");
    }

    private void initWe() {
        // iwxapi stays null until this runs in onCreate, and the ll_wechat tap depends on it.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private IWXAPI iwxapi;

    protected void initView() {
        et_phone = findViewById(R.id.et_phone);
        et_phone.setText(phoneNum);
        et_pwd = findViewById(R.id.et_pwd);
        cb_agree = findViewById(R.id.cb_agree);
        ((CheckBox) findViewById(R.id.cb_pwd_state)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches keep TYPE_CLASS_TEXT and swap only the variation flag between
                // visible and masked password.
                if (isChecked) {
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                et_pwd.setSelection(et_pwd.getText().length()); //定位至文字末尾
            }
        });
    }

    /**
     * Checks run in the order agreement, phone, password, and the first failure shows its toast
     * and stops; the phone is tested only for emptiness, not format.
     */
    private void login() {
        if (!cb_agree.isChecked()) {
            showToast("请勾选同意用户协议");
            return;
        }
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            showToast("请输入手机号");
            return;
        }
        String pwd = et_pwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码!");
            return;
        }
        // Only the hashed value goes into the request map; the raw password stays in the EditText.
        String md5 = CorytTool.ecodeByMD5(pwd);
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("mobile", et_phone.getText().toString());
        treeMap.put("password", md5);
        getPresenter().getData("密码登录", treeMap, R_LOGIN, true);
    }

    @Override
    public void onSuccessResultHttpData(int requestType, Object object) {
        super.onSuccessResultHttpData(requestType, object);
        // Other request types, or a login response that is not a LoginResult, get nothing beyond
        // the superclass handling.
        if (requestType == R_LOGIN
                && object instanceof LoginResult) {
            LoginResult u = (LoginResult) object;
            // Only a true return from LoginSuccUtil.loginSuccRecord ends this screen; false shows
            // a login-failed toast and keeps it open.
            if (LoginSuccUtil.loginSuccRecord(this, u)) {
                loginSucc();
            } else {
                showToast("登陆失败");
            }

        }
    }

    private void loginSucc() {
        sendBroadcast(new Intent("USER_LOGINED_ACTION"));
        // Result code 11 is what the opener's onActivityResult looks for to finish too.
        setResult(11);
        finish();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.ll_wechat:
                // Requests user-info authorization with a fixed state string; no response is
                // handled in this class.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_login";
                iwxapi.sendReq(req);
                break;
            case R.id.tv_logintype:
                // Opens SMS login for result with the current phone text so the number carries
                // over.
                LoginMainAc.startThisAcForResult(this, et_phone.getText().toString());
                break;
            case R.id.tv_agree:
                UrlHelper.skip(this, "用户协议", Constant.ADDRESS_user);
                break;
            case R.id.tv_agree_priv:
                UrlHelper.skip(this, "隐私协议", Constant.ADDRESS_priv);
                break;
            case R.id.tv_forgot_pwd:
                // Started without a result, so finishing the reset screen does not close this one.
                FindPwdAc.startThisAc(this,et_phone.getText().toString());
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: the user switches to SMS login and logs in there; LoginMainAc sets result 11
        // and finishes, this receives (11, 11) and finishes too, unwinding both login screens.
        if (requestCode == 11
                && resultCode == 11) {
            finish();
        }
    }
}
