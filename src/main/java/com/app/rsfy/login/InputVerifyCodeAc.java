/*
 * Logs in with an SMS code for the phone number passed to startThisAcForResult. On creation it
 * asks for SMS permissions if READ_SMS is missing, and otherwise sends the code at once. Each send
 * also starts SmsObserver, whose callback fills the code view, and a completed code triggers the
 * login request. The R_LOGIN reply is recorded through LoginSuccUtil and leads to loginSucc, while
 * any error clears the entered code. A countdown keyed on the phone number disables the resend
 * text while it runs, and onDestroy stops the observer.
 */
package com.app.rsfy.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.app.common.base.BaseMsgCodeAc;
import com.app.common.h5hybrid.UrlHelper;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.component.contentobserver.SmsObserver;
import com.app.network.HttpErrorInfo;
import com.app.rsfy.lead.UserLikeAc;
import com.app.rsfy.model.bean.LoginResult;
import com.app.utils.LogManager;
import com.app.utils.LoginSuccUtil;
import com.app.widgets.inputview.VerificationCodeInputView;
import com.hunzhi.app.R;
import com.luck.picture.lib.immersive.RomUtils;

import java.util.TreeMap;

/**
 * 验证码登录
 */
public class InputVerifyCodeAc extends BaseMsgCodeAc implements View.OnClickListener {

    private final String TAG = "InputVerifyCodeAc";
    /**
     * Request codes for the first permission prompt and for the repeated prompt used when isMIUI
     * is true.
     */
    private final int R_CODE_PERMISSION = 11, R_CODE_PERMISSION_MIUI = 22;
    /**
     * Flags passed to getData with each request and switched on in onSuccessResultHttpData.
     */
    private final int R_LOGIN = 1, R_MSGCODE = 2;

    private VerificationCodeInputView gp_code;
    private TextView tv_phone, tv_get_code;

    private String phoneNum;

    public static final void startThisAcForResult(Activity activity, String phoneNum) {
        Intent intent = new Intent(activity, InputVerifyCodeAc.class);
        intent.putExtra("phoneNum", phoneNum);
        // Request code 11 pairs with setResult(11) in loginSucc, so the caller can detect a
        // completed login.
        activity.startActivityForResult(intent, 11);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_input_verify_code);

        phoneNum = getIntent().getStringExtra("phoneNum");
        LogManager.i("onCreate  phoneNum:" + phoneNum);
        initView();

        String[] permissions = new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS};
        // Only READ_SMS is checked, although both permissions are requested when it is missing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, R_CODE_PERMISSION);
        } else {
            sendMsgCode();
        }
    }

    public static boolean isMIUI() {
        // True when the named system property is non-empty; a missing property reads as empty and
        // gives false.
        return !TextUtils.isEmpty(RomUtils.getSystemProperty("ro.miui.ui.version.name"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request can deliver empty arrays; those return without sending a code.
        if (permissions == null || permissions.length <= 0 || grantResults.length <= 0) return;

        LogManager.i(TAG, "onRequestPermissionsResult  requestCode:" + requestCode + "  permissions:" + permissions[0] + " grantResults:" + grantResults[0]);
        if (requestCode == R_CODE_PERMISSION) {
            // When isMIUI is true, the SMS provider is queried first and the permissions are
            // requested again under R_CODE_PERMISSION_MIUI; that second result then sends the
            // code.
            if (isMIUI()) {
                try {
                    // A failing query is caught and only printed, so the second prompt still goes
                    // out.
                    getContentResolver().query(Uri.parse("content://sms"), null, null, null, "date desc");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS}, R_CODE_PERMISSION_MIUI);
                    // Returning here leaves sendMsgCode to the R_CODE_PERMISSION_MIUI branch; if
                    // requestPermissions throws, the method ends with no code sent.
                    return;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else {
                // The code is sent whatever grantResults holds, so a denial does not stop the
                // request.
                sendMsgCode();
            }
        } else if (requestCode == R_CODE_PERMISSION_MIUI) {
            sendMsgCode();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with startObserve in sendMsgCode; every send registers again, and this single stop
        // runs when the screen is destroyed.
        SmsObserver.stopObserve();
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    //初始化视图
    private void initView() {

        gp_code = (VerificationCodeInputView) findViewById(R.id.gp_code);
        gp_code.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onInput(String pass) {

            }

            @Override
            public void onComplete(String pass) {
                // Login fires as soon as the view reports a complete code, with no button press.
                login(pass);
            }
        });
        tv_phone = findViewById(R.id.tv_phone);
        tv_phone.setText(phoneNum);

        tv_get_code = findViewById(R.id.tv_get_code);
        tv_get_code.setOnClickListener(this);
        // The key is 2 followed by the number, for example 2123 for the number 123, and
        // tv_get_code is the view the countdown drives.
        initCountdown("2" + phoneNum, tv_get_code);

    }

    //登录
    private void login(String msgCode) {
        if (TextUtils.isEmpty(phoneNum)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(msgCode)) {
            showToast("请输入手机验证码");
            return;
        }

        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("mobile", phoneNum);
        treeMap.put("SMSCode", msgCode);
        ((BaseNetWorkPresenter) getPresenter()).getData("验证码登录", treeMap, R_LOGIN, true);
    }

    private void sendMsgCode() {
        if (TextUtils.isEmpty(phoneNum)) {
            showToast("请输入手机号");
            return;
        }

        // Observer and listener are set before the request goes out; the listener writes the text
        // it receives into gp_code, which can complete the code and so start login.
        SmsObserver.startObserve(this);
        SmsObserver.setOnObserverListener(new SmsObserver.OnObserverListener() {
            @Override
            public void onObserver(String msg) {
                gp_code.setCode(msg);
            }
        });

        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("mobile", phoneNum);
        ((BaseNetWorkPresenter) getPresenter()).getData("获取验证码", treeMap, R_MSGCODE);
    }

    @Override
    public void onSuccessResultHttpData(int flag, Object obj) {
        super.onSuccessResultHttpData(flag, obj);
        switch (flag) {
            case R_LOGIN:
                // A reply of any other type is ignored with no message.
                if (obj instanceof LoginResult) {
                    LoginResult loginResult = (LoginResult) obj;
                    // loginSucc runs only when loginSuccRecord returns true; otherwise a failure
                    // toast shows and the screen stays open.
                    if (LoginSuccUtil.loginSuccRecord(this, loginResult)) {
                        loginSucc(loginResult);
                    } else {
                        showToast("登陆失败");
                    }
                }
                break;
            case R_MSGCODE:
                // The countdown begins only once the server accepts the send request.
                openCountDown(false);
                break;
        }
    }

    @Override
    public void onErrorResultHttpData(int flag, HttpErrorInfo httpErrorInfo) {
        super.onErrorResultHttpData(flag, httpErrorInfo);
        // Runs for every flag, so a failed send also empties the code view.
        gp_code.clearCode();
    }

    /**
     * 登陆成功
     *
     * @param loginResult
     */
    private void loginSucc(LoginResult loginResult) {
        // isNew is compared with the string true; null or any other value skips the interest
        // screen.
        if ("true".equals(loginResult.isNew)) {
            startActivity(new Intent(this, UserLikeAc.class));
        }
        // Broadcast before finishing, under the action string USER_LOGINED_ACTION.
        sendBroadcast(new Intent("USER_LOGINED_ACTION"));
        setResult(11);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_get_code) {
            sendMsgCode();
        } else if (id == R.id.tv_nocode) {
            UrlHelper.skip(this, "http://app.sample-vendor.example/agreement/regCodeError.html");
        }
    }

    @Override
    protected void onStartTime() {
        super.onStartTime();
        // Disabled while the countdown runs and enabled again in onFinishTime, which blocks resend
        // clicks in between.
        tv_get_code.setEnabled(false);
    }

    @Override
    protected void onFinishTime() {
        super.onFinishTime();
        tv_get_code.setEnabled(true);
    }
}
