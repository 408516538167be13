/*
 * SMS-code login screen. onCreate requests a captcha image, and its response stores a uuid and
 * shows the decoded picture. The btn_getcode tap sends phone, typed captcha and that uuid as
 * R_MSGCODE, and a successful reply opens InputVerifyCodeAc with the same three values. login()
 * posts phone and SMS code as R_LOGIN, and a LoginResult accepted by LoginSuccUtil broadcasts
 * USER_LOGINED_ACTION, returns result 11 and closes. The countdown hooks from BaseMsgCodeAc
 * disable the send-code view while a countdown runs.
 */
package com.app.hunzhi.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.base.BaseMsgCodeAc;
import com.app.common.h5hybrid.UrlHelper;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.config.Constant;
import com.app.hunzhi.lead.UserLikeAc;
import com.app.hunzhi.model.bean.ImgVerifyCodeResult;
import com.app.hunzhi.model.bean.LoginResult;
import com.app.utils.LogManager;
import com.app.utils.LoginSuccUtil;
import com.hunzhi.app.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.utils.java.StringUtils;

import java.util.TreeMap;

public class LoginMainAc extends BaseMsgCodeAc {
    private EditText et_phone;
    private EditText et_msgcode;
    private TextView ttv_sendmsgcodet;
    private CheckBox cb_agree;
    private String phoneNum;
    private final int R_LOGIN = 1;
    private final int R_MSGCODE = 2;
    private final int R_IMG_VERIFY_CODE = 3;

    /**
     * NEW_TASK lets a non-Activity Context start this screen; CLEAR_TOP removes activities above
     * an existing instance in the task.
     */
    public static final void startThisAc(Context context) {
        Intent intent = new Intent(context, LoginMainAc.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * SINGLE_TOP with CLEAR_TOP reuses an instance already in the task instead of recreating it,
     * routing the intent to onNewIntent; request code 11 matches the caller's onActivityResult
     * check.
     */
    public static final void startThisAcForResult(Activity activity, String phoneNum) {
        Intent intent = new Intent(activity, LoginMainAc.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("phoneNum", phoneNum);
        activity.startActivityForResult(intent, 11);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_loginbysms);
        phoneNum = this.getIntent().getStringExtra("phoneNum");
        LogManager.i("onCreate  phoneNum:" + phoneNum);
        initView();
        initData();
        initWe();
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only logs; the phoneNum extra of a reused intent is not applied to the phone field.
        super.onNewIntent(intent);
        LogManager.i("LoginAc   onNewIntent");
    }

    private void initWe() {
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private IWXAPI iwxapi;

    private void initView() {
        et_phone = findViewById(R.id.et_phone);
        et_img_verify_code = findViewById(R.id.et_img_verify_code);
        iv_img_verify_code = findViewById(R.id.iv_img_verify_code);
        et_msgcode = findViewById(R.id.et_msgcode);

        ttv_sendmsgcodet = findViewById(R.id.tv_sendmsgcode);
        et_phone.setText(phoneNum);
        // The countdown key is "2" plus the phone text read once here, e.g. phone 13800000000
        // gives key 213800000000; later edits to the field do not change the key.
        initCountdown("2" + et_phone.getText().toString(), ttv_sendmsgcodet);
        cb_agree = findViewById(R.id.cb_agree);
    }

    /**
     * Set only by a captcha response carrying both image and uuid; sent with the send-code request
     * and forwarded to InputVerifyCodeAc.
     */
    private String uuid;
    private EditText et_img_verify_code;
    private ImageView iv_img_verify_code;

    private void initData() {
        // Repeats the setText from initView; a fresh captcha is requested on every onCreate.
        et_phone.setText(phoneNum);
        getImgVerifyCode();
    }

    /**
     * Asks for a 120 by 40 captcha with font size 30, all sent as strings; also called when the
     * image is tapped, replacing picture and uuid on success.
     */
    private void getImgVerifyCode() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("width", "120");
        treeMap.put("height", "40");
        treeMap.put("fontSize", "30");
        getPresenter().getData("获取图形验证码", treeMap, R_IMG_VERIFY_CODE, false);
    }

    /**
     * Checks phone, SMS code, then agreement, stopping at the first failure; unlike btn_getcode it
     * does not check the phone format.
     */
    private void login() {
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            showToast("请输入手机号");
            return;
        }
        String code = et_msgcode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入手机验证码");
            return;
        }
        if (!cb_agree.isChecked()) {
            showToast("请勾选同意用户协议");
            return;
        }
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("mobile", et_phone.getText().toString());
        treeMap.put("SMSCode", code);
        getPresenter().getData("验证码登录", treeMap, R_LOGIN, true);
    }

    private void sendMsgCode() {
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            showToast("请输入手机号");
            return;
        }
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("mobile", et_phone.getText().toString());
        getPresenter().getData("获取验证码", treeMap, R_MSGCODE);
    }

    @Override
    public void onSuccessResultHttpData(int requestType, Object object) {
        super.onSuccessResultHttpData(requestType, object);
        switch (requestType) {
            case R_LOGIN:
                if (object instanceof LoginResult) {
                    LoginResult u = (LoginResult) object;
                    if (LoginSuccUtil.loginSuccRecord(this, u)) {
                        loginSucc(u);
                    } else {
                        showToast("登陆失败");
                    }
                }
                break;
            // The response body is not inspected; the next screen gets the phone, captcha text and
            // uuid as they stand when the response arrives.
            case R_MSGCODE:
                InputVerifyCodeAc.startThisAcForResult(this, et_phone.getText().toString(), et_img_verify_code.getText().toString(), uuid);
                break;
            case R_IMG_VERIFY_CODE:
                try {
                    if (object instanceof ImgVerifyCodeResult) {
                        ImgVerifyCodeResult r = (ImgVerifyCodeResult) object;
                        // Both fields must be non-empty; this break leaves the switch before uuid
                        // is replaced, so a failed fetch keeps the previous uuid.
                        if (TextUtils.isEmpty(r.img) || TextUtils.isEmpty(r.uuid)) {
                            showToast("获取图形验证码失败，请稍后再试！");
                            break;
                        }
                        uuid = r.uuid;
                        // Base64.decode throws IllegalArgumentException on malformed input, which
                        // the catch turns into the same failure toast; decodeByteArray returns
                        // null for bytes it cannot decode, which clears the image without any
                        // toast.
                        byte[] decode = Base64.decode(r.img, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                        iv_img_verify_code.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                    showToast("获取图形验证码失败，请稍后再试！");
                }

                break;
        }
    }

    private void loginSucc(LoginResult n) {
        // isNew is compared as the text "true", so any other value, including null, skips
        // UserLikeAc; that screen is started plainly and stays open after this one finishes.
        if ("true".equals(n.isNew)) {
            startActivity(new Intent(this, UserLikeAc.class));
        }
        sendBroadcast(new Intent("USER_LOGINED_ACTION"));
        setResult(11);
        finish();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the captcha image fetches a new one.
            case R.id.iv_img_verify_code:
                getImgVerifyCode();
                break;
            // Checks agreement, empty phone, phone format via StringUtils.isTelePhoneNum, then
            // empty captcha, each failure returning from onClick; uuid is still null if no captcha
            // response has succeeded.
            case R.id.btn_getcode:
                if (!cb_agree.isChecked()) {
                    showToast("请勾选同意用户协议");
                    return;
                }
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    showToast("请输入手机号");
                    return;
                }
                if (!StringUtils.isTelePhoneNum(et_phone.getText().toString())) {
                    showToast("请输入正确手机号");
                    return;
                }
                if (TextUtils.isEmpty(et_img_verify_code.getText().toString())) {
                    showToast("请输入图形验证码");
                    return;
                }
                TreeMap<String, String> treeMap = new TreeMap<>();
                treeMap.put("mobile", et_phone.getText().toString());
                treeMap.put("code", et_img_verify_code.getText().toString());
                treeMap.put("uuid", uuid);
                getPresenter().getData("获取验证码", treeMap, R_MSGCODE);
                break;
            case R.id.tv_logintype:
                // Opens password login for result; its result 11 after a login closes this screen
                // through onActivityResult.
                LoginByPswAc.startThisAcForResult(this, et_phone.getText().toString());
                break;
            case R.id.tv_agree:
                UrlHelper.skip(this, "用户协议", Constant.ADDRESS_user);
                break;
            case R.id.tv_agree_priv:
                UrlHelper.skip(this, "隐私协议", Constant.ADDRESS_priv);
                break;
        }
    }

    @Override
    protected void onStartTime() {
        super.onStartTime();
        ttv_sendmsgcodet.setEnabled(false);
    }

    @Override
    protected void onFinishTime() {
        super.onFinishTime();
        ttv_sendmsgcodet.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen when a child opened with request 11, such as LoginByPswAc, reports
        // result 11 after logging in.
        if (requestCode == 11
                && resultCode == 11) {
            finish();
        }
    }
}
