/*
 * Password login screen that prefills the phone from the intent, checks the typed phone and
 * password, and sends them through the shared presenter. The success callback passes the returned
 * LoginResult to LoginSuccUtil; if that reports success, it broadcasts the login and returns
 * result 11. The SMS login screen is also started for result with request code 11. When that
 * screen finishes with result 11, this one finishes too, so chained login screens close together.
 */
package com.app.rsfy.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.rsfy.model.bean.LoginResult;
import com.app.utils.LogManager;
import com.app.utils.LoginSuccUtil;
import com.app.utils.secure.CorytTool;
import com.hunzhi.app.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.TreeMap;

public class LoginByPswAc extends BaseMvpAc<BaseNetWorkPresenter> {
	private String phoneNum;

	private EditText et_phone;
	private EditText et_pwd;
	private IWXAPI iwxapi;
	/**
	 * Request ids given to the presenter and matched again in onSuccessResultHttpData to tell
	 * replies apart.
	 */
	private final int R_LOGIN = 1, R_MSGCODE = 2;

	/**
	 * Starts this screen for result with request code 11 and passes the phone so the field is
	 * prefilled; callers finish on getting result 11 back.
	 */
	public static final void startThisAcForResult(Activity activity, String phoneNum) {
		Intent intent = new Intent(activity, LoginByPswAc.class);
		intent.putExtra("phoneNum", phoneNum);
		activity.startActivityForResult(intent, 11);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_loginbypsw);
		// Null when the launcher put no phone extra; initView then sets that into the field.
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
		iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		iwxapi.registerApp("YOUR_WECHAT_APP_ID");
	}

	protected void initView() {
		et_phone = findViewById(R.id.et_phone);
		et_phone.setText(phoneNum);
		et_pwd = findViewById(R.id.et_pwd);
		CheckBox cb_pwd_state = findViewById(R.id.cb_pwd_state);
		cb_pwd_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				// Changing the input type can move the caret, so it is put back after the last
				// character.
				et_pwd.setSelection(et_pwd.getText().length());
			}
		});
	}

	private void login() {
		if (TextUtils.isEmpty(et_phone.getText().toString())) {
			showToast("请输入手机号");
			return;
		}
		String pwd = et_pwd.getText().toString();
		if (TextUtils.isEmpty(pwd)) {
			showToast("请输入密码!");
			return;
		}
		// Only this transformed value goes into the request map; the typed password itself is
		// never sent.
		String epwd = CorytTool.ecodeByMD5(pwd);
		// TreeMap keeps the parameters ordered by key, here mobile before password.
		TreeMap<String, String> requestDataParams = new TreeMap<String, String>();
		requestDataParams.put("mobile", et_phone.getText().toString());
		requestDataParams.put("password", epwd);
		getPresenter().getData("密码登录", requestDataParams, R_LOGIN, true);
	}

	@Override
	public void onSuccessResultHttpData(int requestId, Object mDatasource) {
		super.onSuccessResultHttpData(requestId, mDatasource);
		// Replies with other ids, or payloads that are not a LoginResult, get only the base class
		// handling.
		if (requestId == R_LOGIN) {
			if (mDatasource instanceof LoginResult) {
				LoginResult result = (LoginResult) mDatasource;
				boolean flag = LoginSuccUtil.loginSuccRecord(this, result);
				if (flag) {
					loginSucc();
				} else {
					showToast("登陆失败");
				}
			}
		}
	}

	/**
	 * 登录成功后的处理
	 */
	private void loginSucc() {
		sendBroadcast(new Intent("USER_LOGINED_ACTION"));
		// Result 11 matches the check in the caller's onActivityResult, so the caller closes as
		// well.
		setResult(11);
		finish();
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login:
				login();
				break;
			case R.id.tv_logintype:
				//验证码登录
				LoginMainAc.startThisAcForResult(LoginByPswAc.this, et_phone.getText().toString());
				break;
			case R.id.ll_wechat:
				//微信登录
				SendAuth.Req req = new SendAuth.Req();
				// The scope asks for user info, and the state is a fixed tag that the SDK returns
				// with its reply.
				req.scope = "snsapi_userinfo";
				req.state = "wechat_sdk_login";
				iwxapi.sendReq(req);
				break;
			case R.id.tv_forgot_pwd:
				FindPwdAc.startThisAc(this, et_phone.getText().toString());
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Both login screens use 11 as both request and result code. For example, SMS login
		// succeeds, calls setResult(11) and finishes, and this check then finishes this screen
		// too.
		if (requestCode == 11 && resultCode == 11) {
			finish();
		}
	}

}
