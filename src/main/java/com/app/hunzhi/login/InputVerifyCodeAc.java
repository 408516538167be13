/*
 * Logs a user in with an SMS code for a number chosen on an earlier screen. That screen starts
 * this one for result with code 11 and passes the number, the typed image captcha and its uuid.
 * The code input view submits the login as soon as it reports a complete code. A content observer,
 * started before each resend, writes incoming codes into that view. Sending a code and logging in
 * are both presenter requests, told apart by request code in onSuccessResultHttpData, and a failed
 * request clears the typed code. A resend countdown keyed by the number controls whether the
 * resend link is enabled.
 */
package com.app.hunzhi.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import com.app.hunzhi.lead.UserLikeAc;
import com.app.hunzhi.model.bean.LoginResult;
import com.app.network.HttpErrorInfo;
import com.app.utils.LogManager;
import com.app.utils.LoginSuccUtil;
import com.app.widgets.inputview.VerificationCodeInputView;
import com.hunzhi.app.R;
import com.luck.picture.lib.immersive.RomUtils;

import java.util.TreeMap;

public class InputVerifyCodeAc extends BaseMsgCodeAc implements View.OnClickListener {

      /**
       * Captcha text and uuid are forwarded unchanged with every resend request; this screen never
       * refreshes them.
       */
      private String phoneNum;
      private String imgVerifyCode;
      private String uuid;

      private VerificationCodeInputView gp_code;
      private TextView tv_phone;
      private TextView tv_get_code;
      private final String TAG = "InputVerifyCodeAc";
      /**
       * The first code is for the initial permission prompt and the second for the repeated prompt
       * on MIUI. onRequestPermissionsResult only branches on the first, so the repeat can't
       * trigger yet another prompt.
       */
      private final int R_CODE_PERMISSION = 11;
      private final int R_CODE_PERMISSION_MIUI = 22;
      /**
       * Request codes for the login and the SMS send, matched in onSuccessResultHttpData.
       */
      private final int R_LOGIN = 1;
      private final int R_MSGCODE = 2;

      public static final void startThisAcForResult(Activity activity, String phoneNum, String imgVerifyCode, String uuid) {
            Intent intent = new Intent(activity, InputVerifyCodeAc.class);
            intent.putExtra("phoneNum", phoneNum);
            intent.putExtra("imgVerifyCode", imgVerifyCode);
            intent.putExtra("uuid", uuid);
            activity.startActivityForResult(intent, 11);
      }

      @Override
      protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.ac_input_verify_code);
            phoneNum = getIntent().getStringExtra("phoneNum");
            imgVerifyCode = getIntent().getStringExtra("imgVerifyCode");
            uuid = getIntent().getStringExtra("uuid");
            LogManager.i("onCreate  phoneNum:" + phoneNum);
            initView();

            String permissionArray[] = {Manifest.permission.READ_SMS,
                    Manifest.permission.RECEIVE_SMS};
            // Only READ_SMS is checked, but read and receive permissions are requested together.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
                  ActivityCompat.requestPermissions(this, permissionArray, R_CODE_PERMISSION);
            }

            // Entering the screen starts the countdown without sending anything here, unless a
            // countdown under the same key is already running.
            if (!isRunCountdown()) {
                  openCountDown(false);
            }
      }

      public static boolean isMIUI() {
            // Reports MIUI when the system property ro.miui.ui.version.name is non-empty.
            return !TextUtils.isEmpty(RomUtils.getSystemProperty("ro.miui.ui.version.name"));
      }

      @Override
      public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Guards against the empty arrays delivered when the permission dialog is cancelled,
            // before reading element 0.
            if (permissions != null && permissions.length > 0 && grantResults.length > 0) {
                  LogManager.i(TAG, "onRequestPermissionsResult  requestCode:" + requestCode + "  permissions:" + permissions[0] +
                          " grantResults:" + grantResults[0]);
                  // On MIUI, after the first answer, the SMS provider is queried once and both
                  // permissions are requested again under the second code.
                  if (requestCode==R_CODE_PERMISSION&&isMIUI()){
                        try {
                              // The query result is discarded: the cursor is closed straight away,
                              // and any exception is only printed.
                              Cursor cursor = getContentResolver().query(Uri.parse("content://sms"), null, null,
                                      null, "date desc"); // 读取短信
                              if (cursor != null) {
                                    cursor.close();
                              }
                        } catch (Exception e) {
                              e.printStackTrace();
                        }
                        try {
                              ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS,
                                      Manifest.permission.RECEIVE_SMS}, R_CODE_PERMISSION_MIUI);
                        } catch (Exception e) {
                              e.printStackTrace();
                        }

                  }
            }
      }

      @Override
      protected void onDestroy() {
            super.onDestroy();
            // Ends the SMS observation that sendMsgCode started once the screen goes away.
            SmsObserver.stopObserve();
      }

      @Override
      protected BaseNetWorkPresenter initPresenter() {
            return new BaseNetWorkPresenter();
      }

      private void initView() {
            gp_code = (VerificationCodeInputView) findViewById(R.id.gp_code);
            gp_code.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
                  @Override
                  public void onInput(String code) {
                  }

                  @Override
                  public void onComplete(String code) {
                        // Login is sent from here whenever the view reports a complete code; the
                        // screen has no separate submit button.
                        login(code);
                  }
            });
            tv_phone = (TextView) findViewById(R.id.tv_phone);
            tv_phone.setText(phoneNum);
            tv_get_code = (TextView) findViewById(R.id.tv_get_code);
            tv_get_code.setOnClickListener(this);
            // Key prefix "2" differs from the "3" used on the binding and recovery screens, so the
            // same number gets a separate countdown here.
            initCountdown("2" + phoneNum, tv_get_code);
      }

      private void login(String code) {
            if (TextUtils.isEmpty(phoneNum)) {
                  showToast("请输入手机号");
                  return;
            }
            if (TextUtils.isEmpty(code)) {
                  showToast("请输入手机验证码");
                  return;
            }
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("mobile", phoneNum);
            treeMap.put("SMSCode", code);
            getPresenter().getData("验证码登录", treeMap, R_LOGIN, true);
      }

      private void sendMsgCode() {
            if (TextUtils.isEmpty(phoneNum)) {
                  showToast("请输入手机号");
                  return;
            }
            // Observation starts before the request is sent, so an early message can still be
            // caught; the listener writes each extracted code into the input view.
            SmsObserver.startObserve(this);
            SmsObserver.setOnObserverListener(new SmsObserver.OnObserverListener() {
                  @Override
                  public void onObserver(String msgCode) {
                        gp_code.setCode(msgCode);
                  }
            });

            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("mobile", phoneNum);
            treeMap.put("code", imgVerifyCode);
            treeMap.put("uuid", uuid);
            getPresenter().getData("获取验证码", treeMap, R_MSGCODE);
      }

      @Override
      public void onSuccessResultHttpData(int requestCode, Object result) {
            super.onSuccessResultHttpData(requestCode, result);
            switch (requestCode) {
                  case R_MSGCODE:
                        // The countdown restarts only after the server confirms that a new code
                        // was sent.
                        openCountDown(false);
                        break;
                  case R_LOGIN:
                        // A non-LoginResult response is ignored; loginSuccRecord decides whether
                        // the login counts, and a false result only shows a toast.
                        if (result instanceof LoginResult) {
                              LoginResult loginResult = (LoginResult) result;
                              if (LoginSuccUtil.loginSuccRecord(this, loginResult)) {
                                    loginSucc(loginResult);
                              } else {
                                    showToast("登陆失败");
                              }
                        }
                        break;
            }
      }

      @Override
      public void onErrorResultHttpData(int requestCode, HttpErrorInfo errorInfo) {
            super.onErrorResultHttpData(requestCode, errorInfo);
            // Every failed request, whether send or login, empties the code boxes so a wrong code
            // can be retyped.
            gp_code.clearCode();
      }

      private void loginSucc(LoginResult loginResult) {
            // isNew is compared as the string "true", so any other value, including null, skips
            // opening UserLikeAc.
            if ("true".equals(loginResult.isNew)) {
                  Intent intent = new Intent(this, UserLikeAc.class);
                  startActivity(intent);
            }
            // Result 11 goes back to the caller, which started this screen with request code 11.
            sendBroadcast(new Intent("USER_LOGINED_ACTION"));
            setResult(11);
            finish();
      }

      @Override
      protected void onStartTime() {
            super.onStartTime();
            // The resend link stays disabled between the countdown's start and finish callbacks.
            tv_get_code.setEnabled(false);
      }

      @Override
      protected void onFinishTime() {
            super.onFinishTime();
            tv_get_code.setEnabled(true);
      }

      @Override
      public void onClick(View view) {
            switch (view.getId()) {
                  case R.id.tv_get_code:
                        sendMsgCode();
                        break;
                  case R.id.tv_nocode:
                        // Opens a help page for users who received no code, through UrlHelper.
                        UrlHelper.skip(this, "http://app.portal.example/agreement/regCodeError.html");
                        break;
            }
      }
}
