/*
 * First step of password recovery: it loads an image captcha, sends a recovery SMS once the user
 * has typed the captcha, and passes the phone and SMS code on to FindPwdSetNewAc. The captcha
 * response supplies a Base64 image and a uuid. The uuid is kept in a field and sent with the typed
 * captcha, tying the SMS request to the image the user saw. Tapping the image fetches a new one.
 * The next screen is started for result with code 11, and this one finishes when it answers 11,
 * which FindPwdSetNewAc sets after a successful reset.
 */
package com.app.hunzhi.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.common.base.BaseVerifyAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.model.bean.ImgVerifyCodeResult;
import com.app.utils.LogManager;
import com.app.utils.kit.StringUtil;
import com.hunzhi.app.R;

import java.util.TreeMap;

public class FindPwdAc extends BaseVerifyAc {

      private EditText et_phone;
      private EditText et_img_verify_code;
      private EditText et_security_code;
      private ImageView iv_img_verify_code;

      /**
       * Request codes for the SMS send and the captcha fetch, matched again in
       * onSuccessResultHttpData.
       */
      private final int R_VERIFY_CODE = 1;
      private final int R_IMG_VERIFY_CODE = 3;
      /**
       * uuid stays null until the first captcha response is handled, and is replaced on every
       * refresh.
       */
      private String phoneNum, verifyCode, uuid;

      public static final void startThisAc(Activity context, String phoneNum) {
            LogManager.i("startThisAc  phoneNum:" + phoneNum);
            Intent intent = new Intent(context, FindPwdAc.class);
            intent.putExtra("phoneNum", phoneNum);
            context.startActivity(intent);
      }

      @Override
      protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.ac_found_pwd);
            setTitle("找回密码");
            phoneNum = getIntent().getStringExtra("phoneNum");
            LogManager.i("onCreate  phoneNum:" + phoneNum);
            // Uses the same "3"-prefixed key form as the phone-binding screen, so both screens
            // build equal keys for the same number.
            initCountdown("3" + phoneNum);
            initView();
            // The captcha is requested at once because the SMS request sends the typed captcha
            // together with the uuid this response supplies.
            getImgVerifyCode();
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
            et_img_verify_code = (EditText) findViewById(R.id.et_img_verify_code);
            iv_img_verify_code = (ImageView) findViewById(R.id.iv_img_verify_code);
            et_security_code = (EditText) findViewById(R.id.et_security_code);
            et_phone.setText(phoneNum);
      }

      public void onClick(View view) {
            TreeMap<String, String> params = new TreeMap<>();
            switch (view.getId()) {
                  case R.id.btn_get_code:
                        // When the base class refuses a new code, the click does nothing, not even
                        // the field checks below.
                        if (!isCanRequestCode()) return;
                        phoneNum = et_phone.getText().toString();
                        if (StringUtil.isEmpty(phoneNum)) {
                              toastShow.show("请输入手机号！");
                              return;
                        }

                        // The captcha text is checked and sent untrimmed, so a field holding only
                        // spaces passes this check.
                        if (TextUtils.isEmpty(et_img_verify_code.getText().toString())) {
                              showToast("请输入图形验证码");
                              return;
                        }

                        params = new TreeMap<>();
                        params.put("mobile", phoneNum);
                        params.put("code", et_img_verify_code.getText().toString());
                        params.put("uuid", uuid);
                        getPresenter().getData("发送找回密码短信", params, R_VERIFY_CODE);
                        break;
                  case R.id.btn_next:
                        phoneNum = et_phone.getText().toString();
                        if (StringUtil.isEmpty(phoneNum)) {
                              toastShow.show("请输入手机号！");
                              return;
                        }
                        // The SMS code is not checked with the server here; it travels to the next
                        // screen and is sent with the new password there.
                        verifyCode = et_security_code.getText().toString().trim();
                        if (StringUtil.isEmpty(verifyCode)) {
                              toastShow.show("请输入验证码！");
                              return;
                        }
                        LogManager.i("btn_next  phoneNum:" + phoneNum);
                        Intent intent = new Intent(this, FindPwdSetNewAc.class);
                        intent.putExtra("phoneNum", phoneNum);
                        intent.putExtra("smsCode", verifyCode);
                        // Request code 11 pairs with the check in onActivityResult.
                        startActivityForResult(intent, 11);
                        break;
                  case R.id.iv_img_verify_code:
                        getImgVerifyCode();
                        break;
            }
      }

      private void getImgVerifyCode() {
            TreeMap<String, String> params = new TreeMap<>();
            // Asks for a 120 by 40 image with font size 30; the false argument is handed unchanged
            // to the presenter.
            params.put("width", "120");
            params.put("height", "40");
            params.put("fontSize", "30");
            getPresenter().getData("获取图形验证码", params, R_IMG_VERIFY_CODE, false);
      }

      @Override
      public void onSuccessResultHttpData(int requestCode, Object result) {
            super.onSuccessResultHttpData(requestCode, result);
            switch (requestCode) {
                  case R_VERIFY_CODE:
                        openCountDown(true);
                        break;
                  case R_IMG_VERIFY_CODE:
                        try {
                              // A result of another type is ignored without a message, leaving the
                              // previous image and uuid in place.
                              if (result instanceof ImgVerifyCodeResult) {
                                    ImgVerifyCodeResult imgVerifyCodeResult = (ImgVerifyCodeResult) result;
                                    if (TextUtils.isEmpty(imgVerifyCodeResult.img) || TextUtils.isEmpty(imgVerifyCodeResult.uuid)) {
                                          showToast("获取图形验证码失败，请稍后再试！");
                                          return;
                                    }
                                    // The uuid is saved before decoding, so if Base64 decoding
                                    // then throws, the new uuid is kept while the old image stays
                                    // on screen.
                                    uuid = imgVerifyCodeResult.uuid;
                                    byte[] decode = Base64.decode(imgVerifyCodeResult.img, Base64.DEFAULT);
                                    // decodeByteArray returns null for bytes it can't read, which
                                    // clears the ImageView rather than throwing.
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                                    iv_img_verify_code.setImageBitmap(bitmap);
                              }
                        } catch (Exception e) {
                              // Bad Base64 input lands here and gets the same toast as an empty
                              // response.
                              showToast("获取图形验证码失败，请稍后再试！");
                        }
                        break;
            }
      }

      @Override
      protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only the reset screen's result 11 closes this screen; backing out of it returns here
            // with the fields intact.
            if (requestCode == 11 && resultCode == 11) {
                  finish();
            }
      }
}
