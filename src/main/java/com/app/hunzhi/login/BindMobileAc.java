/*
 * Binds a phone number to the signed-in account. The screen pre-fills the number passed by
 * startThisAc, requests an SMS code for it, then submits the number and the code. onClick builds
 * the request parameters for whichever button was pressed and hands them to the presenter with a
 * request code. onSuccessResultHttpData dispatches on that code: it either starts the resend
 * countdown or stores the returned customer id and phone and closes. Back navigation is hidden and
 * redirected, so the screen can't simply be dismissed.
 */
package com.app.hunzhi.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.common.base.BaseVerifyAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.component.application.App;
import com.app.store.Store;
import com.app.utils.LogManager;
import com.app.utils.kit.StringUtil;
import com.hunzhi.app.R;

import java.util.TreeMap;

public class BindMobileAc extends BaseVerifyAc {

      private EditText et_phone;
      private EditText et_security_code;
      private Button btn_next;

      /**
       * Request codes passed to getData and matched again in onSuccessResultHttpData; they only
       * need to differ from each other within this screen.
       */
      private final int R_VERIFY_CODE = 1;
      private final int R_BIND_PHONE = 2;

      /**
       * phoneNum starts as the intent extra and is overwritten from the text field on each click,
       * so the phone stored after binding is the one last submitted.
       */
      private String phoneNum, verifyCode;

      /**
       * Opens this screen with the number to pre-fill under the "phoneNum" extra, which onCreate
       * reads back; a null number shows an empty field.
       */
      public static final void startThisAc(Activity context, String phoneNum) {
            LogManager.i("startThisAc  phoneNum:" + phoneNum);
            Intent intent = new Intent(context, BindMobileAc.class);
            intent.putExtra("phoneNum", phoneNum);
            context.startActivity(intent);
      }

      @Override
      protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.ac_found_pwd);
            setTitle("绑定手机号");
            // With the back arrow hidden and onBackPressed routed elsewhere, leaving the screen
            // normally happens through a successful bind.
            setBackBtnVisibility(View.INVISIBLE);
            phoneNum = getIntent().getStringExtra("phoneNum");
            LogManager.i("onCreate  phoneNum:" + phoneNum);
            // The countdown key joins a fixed prefix and the number, e.g. "3" + "13800000000"
            // gives "313800000000"; a missing extra yields "3null".
            initCountdown("3" + phoneNum);
            initView();
      }

      @Override
      protected BaseNetWorkPresenter initPresenter() {
            return new BaseNetWorkPresenter();
      }

      @Override
      protected Button getBtnGetCodeView() {
            return (Button) findViewById(R.id.btn_get_code);
      }

      private void initView() {
            et_phone = (EditText) findViewById(R.id.et_phone);
            et_security_code = (EditText) findViewById(R.id.et_security_code);
            btn_next = (Button) findViewById(R.id.btn_next);
            et_phone.setText(phoneNum);
            // The layout is shared with the password-recovery screen, so the next button is
            // relabelled here.
            btn_next.setText("绑定");
      }

      public void onClick(View view) {
            TreeMap<String, String> params = new TreeMap<>();
            switch (view.getId()) {
                  case R.id.btn_get_code:
                        // While the base class says no new code may be requested, the click is
                        // ignored before the phone is even read, so no empty-number toast appears
                        // either.
                        if (!isCanRequestCode()) return;
                        phoneNum = et_phone.getText().toString();
                        if (StringUtil.isEmpty(phoneNum)) {
                              toastShow.show("请输入手机号！");
                              return;
                        }
                        params = new TreeMap<>();
                        params.put("tel", phoneNum);
                        // The type value is the same "3" used as the countdown key prefix in
                        // onCreate.
                        params.put("type", "3");
                        getPresenter().getData("发送短信验证码", params, R_VERIFY_CODE);
                        break;
                  case R.id.btn_next:
                        phoneNum = et_phone.getText().toString();
                        if (StringUtil.isEmpty(phoneNum)) {
                              toastShow.show("请输入手机号！");
                              return;
                        }
                        // Only the code is trimmed; the phone is sent exactly as typed.
                        verifyCode = et_security_code.getText().toString().trim();
                        if (StringUtil.isEmpty(verifyCode)) {
                              toastShow.show("请输入验证码！");
                              return;
                        }
                        params = new TreeMap<>();
                        params.put("tel", phoneNum);
                        params.put("smsCode", verifyCode);
                        getPresenter().getData("绑定手机号", params, R_BIND_PHONE);
                        break;
            }
      }

      @Override
      public void onSuccessResultHttpData(int requestCode, Object result) {
            super.onSuccessResultHttpData(requestCode, result);

            switch (requestCode) {
                  case R_VERIFY_CODE:
                        // The resend countdown starts only after the server accepts the SMS
                        // request, so a failed send leaves the button usable.
                        openCountDown(true);
                        break;
                  case R_BIND_PHONE:
                        // The bind response is read as a string map; an empty or missing custid
                        // leaves the stored id untouched, while the phone is stored in every
                        // successful case.
                        TreeMap<String, String> response = (TreeMap<String, String>) result;
                        String custId = response.get("custid");
                        if (!TextUtils.isEmpty(custId)) {
                              Store.setUserCustId(BindMobileAc.this, custId);
                        }
                        Store.setUserPhone(BindMobileAc.this, phoneNum);
                        showToast("绑定成功");
                        finish();
                        break;
            }
      }

      @Override
      protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == 11 && resultCode == 11) {
                  finish();
            }
      }

      @Override
      public void onBackPressed() {
            // Back presses go to the application's two-press exit instead of finishing this
            // screen.
            App.getInstance().exitAppbyTwice();
      }

}
