/*
 * First step of password recovery. It shows the phone number passed to startThisAc, sends a
 * recovery SMS request through the presenter, and starts the resend countdown on success. Once a
 * number and code are entered, both go to FindPwdSetNewAc, started for result with request code
 * 11. When that screen reports result 11 after a reset, this one finishes too, so the user lands
 * past both screens.
 */
package com.app.rsfy.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.common.base.BaseVerifyAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.utils.LogManager;
import com.app.utils.kit.StringUtil;
import com.hunzhi.app.R;

import java.util.TreeMap;

public class FindPwdAc extends BaseVerifyAc {

    /**
     * Flag attached to the SMS request so onSuccessResultHttpData can recognise its reply.
     */
    private final int R_VERIFY_CODE = 1;
    private EditText et_phone, et_security_code;
    private String phoneNum, verifyCode;

    public static final void startThisAc(Activity activity, String phoneNum){
        LogManager.i("startThisAc  phoneNum:" + phoneNum);
        Intent intent = new Intent(activity, FindPwdAc.class);
        intent.putExtra("phoneNum", phoneNum);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_found_pwd);
        setTitle("找回密码");

        phoneNum = getIntent().getStringExtra("phoneNum");
        LogManager.i("onCreate  phoneNum:" + phoneNum);
        // The countdown key is 3 followed by the number, for example 3123 for the number 123.
        initCountdown("3" + phoneNum);
        initView();
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        // A real presenter is required because onClick casts getPresenter() to
        // BaseNetWorkPresenter to send the SMS request.
        return new BaseNetWorkPresenter();
    }

    @Override
    protected Button getBtnGetCodeView() {
        return findViewById(R.id.btn_get_code);
    }

    private void initView() {
        this.et_phone = findViewById(R.id.et_phone);
        this.et_security_code = findViewById(R.id.et_security_code);

        et_phone.setText(phoneNum);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_get_code) {  //获取短信验证码
            // Clicks are dropped with no message whenever isCanRequestCode returns false.
            if (!isCanRequestCode()) return;
            phoneNum = et_phone.getText().toString();
            if (StringUtil.isEmpty(phoneNum)) {
                toastShow.show("请输入手机号！");
                return;
            }
            TreeMap<String, String> treeMap = new TreeMap<>();
            // Only the mobile key is sent; the reply comes back through onSuccessResultHttpData
            // tagged R_VERIFY_CODE.
            treeMap.put("mobile", phoneNum);
            ((BaseNetWorkPresenter) getPresenter()).getData("发送找回密码短信", treeMap, R_VERIFY_CODE);
        } else if (id == R.id.btn_next) { //下一步
            phoneNum = et_phone.getText().toString();
            if (StringUtil.isEmpty(phoneNum)) {
                toastShow.show("请输入手机号！");
                return;
            }
            // The code is not sent from this screen; it travels to FindPwdSetNewAc and goes out
            // there with the new password.
            verifyCode = et_security_code.getText().toString().trim();
            if (StringUtil.isEmpty(verifyCode)) {
                toastShow.show("请输入验证码！");
                return;
            }

            LogManager.i("btn_next  phoneNum:" + phoneNum);
            Intent intent = new Intent(this, FindPwdSetNewAc.class);
            intent.putExtra("phoneNum", phoneNum);
            intent.putExtra("smsCode", verifyCode);
            // Request code 11 must match the check in onActivityResult, or this screen would stay
            // open after a reset.
            startActivityForResult(intent, 11);
        }
    }

    @Override
    public void onSuccessResultHttpData(int flag, Object obj) {
        super.onSuccessResultHttpData(flag, obj);
        if (flag == R_VERIFY_CODE) {  //获取短信验证码
            // The countdown starts only after the server accepts the request, not on the click
            // itself.
            openCountDown(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(requestCode == 11 && resultCode == 11){  //重新设置了新密码
            finish();
        }
    }

}
