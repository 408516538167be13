/*
 * SMS-code login screen that also links to password login, the agreement page and a separate
 * code-entry screen. The phone from the intent prefills the field and keys the countdown inherited
 * from BaseMsgCodeAc, whose callbacks disable the send button while it runs. login checks the
 * phone, the code and the agreement box, in that order, before asking the presenter. The success
 * callback records the LoginResult, opens UserLikeAc for new users, broadcasts the login and
 * returns result 11. Children are started with request code 11, and a result of 11 finishes this
 * screen as well.
 */
package com.app.rsfy.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.common.base.BaseMsgCodeAc;
import com.app.common.h5hybrid.UrlHelper;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.rsfy.lead.UserLikeAc;
import com.app.rsfy.model.bean.LoginResult;
import com.app.utils.LogManager;
import com.app.utils.LoginSuccUtil;
import com.hunzhi.app.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.utils.java.StringUtils;

import java.util.TreeMap;

/**
 * 短信验证码登录
 */
public class LoginMainAc extends BaseMsgCodeAc {
	private String phoneNum;

	private EditText et_phone;
	private EditText et_msgcode;
	private CheckBox cb_agree;
	private TextView ttv_sendmsgcodet;
	private final int R_LOGIN = 1, R_MSGCODE = 2;
	private IWXAPI iwxapi;

	/**
	 * NEW_TASK lets a non-activity context start this screen; CLEAR_TOP drops any screens above an
	 * existing instance.
	 */
	public static final void startThisAc(Context context) {
		Intent intent = new Intent(context, LoginMainAc.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * CLEAR_TOP with SINGLE_TOP reuses an existing instance and delivers the intent to onNewIntent
	 * instead of onCreate. Since onNewIntent only logs, a reused screen keeps its old phone.
	 */
	public static final void startThisAcForResult(Activity activity, String phoneNum) {
		Intent intent = new Intent(activity, LoginMainAc.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("phoneNum", phoneNum);
		activity.startActivityForResult(intent, 11);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_loginbysms);
		phoneNum = getIntent().getStringExtra("phoneNum");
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
		super.onNewIntent(intent);
		LogManager.i("LoginAc   onNewIntent");
	}

	private void initWe() {
			iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
			iwxapi.registerApp("YOUR_WECHAT_APP_ID");
	}

	private void initView() {
		et_phone = findViewById(R.id.et_phone);
		et_msgcode = findViewById(R.id.et_msgcode);
		ttv_sendmsgcodet = findViewById(R.id.tv_sendmsgcode);
		// The countdown key is "2" followed by the phone, e.g. phone 13800000000 gives key
		// 213800000000. A null phone gives just "2" rather than "2null".
		super.initCountdown("2"+(phoneNum == null ? "" : phoneNum), ttv_sendmsgcodet);
		cb_agree = findViewById(R.id.cb_agree);
	}

	private void initData() {
		et_phone.setText(phoneNum);
	}

	private void login() {
		if (TextUtils.isEmpty(et_phone.getText().toString())) {
			showToast("请输入手机号");
			return;
		}
		String smscode = et_msgcode.getText().toString();
		if (TextUtils.isEmpty(smscode)) {
			showToast("请输入手机验证码");
			return;
		}
		// The agreement box is checked last, so the message about a missing phone or code comes
		// first.
		if (!cb_agree.isChecked()) {
			showToast("请勾选同意用户协议");
			return;
		}
		TreeMap<String, String> requestDataParams = new TreeMap<String, String>();
		requestDataParams.put("mobile", et_phone.getText().toString());
		requestDataParams.put("SMSCode", smscode);
		getPresenter().getData("验证码登录", requestDataParams, R_LOGIN, true);
	}

	private void sendMsgCode() {
		if (TextUtils.isEmpty(et_phone.getText().toString())) {
			showToast("请输入手机号");
			return;
		}
		TreeMap<String, String> requestDataParams = new TreeMap<String, String>();
		requestDataParams.put("mobile", et_phone.getText().toString());
		getPresenter().getData("获取验证码", requestDataParams, R_MSGCODE);
	}

	@Override
	public void onSuccessResultHttpData(int requestId, Object mDatasource) {
		super.onSuccessResultHttpData(requestId, mDatasource);
		if (requestId == R_LOGIN) {
			if (mDatasource instanceof LoginResult) {
				LoginResult result = (LoginResult) mDatasource;
				// A false return shows the failure toast, and the screen stays open for another
				// try.
				boolean flag = LoginSuccUtil.loginSuccRecord(this, result);
				if (flag) {
					loginSucc(result);
				} else {
					showToast("登陆失败");
				}
			}
		} else if (requestId == R_MSGCODE) {
			// Runs once the code request reply arrives, handing over to the inherited countdown
			// before telling the user the code was sent.
			openCountDown(false);
			showToast("已为您发送短信验证码，请注意查收");
		}
	}

	/**
	 * 验证码登录成功后的处理
	 * 
	 * @param result
	 */
	private void loginSucc(LoginResult result) {
		// Comparing from the literal side means a null isNew counts as not new. A new user gets
		// UserLikeAc opened just before this screen finishes.
		if ("true".equals(result.isNew)) {
			startActivity(new Intent(this,UserLikeAc.class));
		}
		sendBroadcast(new Intent("USER_LOGINED_ACTION"));
		setResult(11);
		finish();
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_getcode:
				if (TextUtils.isEmpty(et_phone.getText().toString())) {
					showToast("请输入手机号");
					return;
				}
				// The phone format is checked only on this path; login() only rejects an empty
				// field.
				if(!StringUtils.isTelePhoneNum(et_phone.getText().toString())){
					showToast("请输入正确手机号");
					return;
				}
				// The code is entered on a separate screen, which is started for result with the
				// current phone.
				InputVerifyCodeAc.startThisAcForResult(LoginMainAc.this,et_phone.getText().toString());
				break;
			case R.id.tv_logintype:
				LoginByPswAc.startThisAcForResult(LoginMainAc.this, et_phone.getText().toString());
				break;
			case R.id.tv_agree:
				//用户协议
				UrlHelper.skip(LoginMainAc.this,"用户协议", "http://app.vendor.example/agreement/app.html");
				break;
		}
	}

	@Override
	protected void onStartTime() {
		super.onStartTime();
		// The button is disabled while the countdown runs so the code cannot be requested again;
		// onFinishTime turns it back on.
		ttv_sendmsgcodet.setEnabled(false);
	}

	@Override
	protected void onFinishTime() {
		super.onFinishTime();
		ttv_sendmsgcodet.setEnabled(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A child login screen that succeeds returns 11, e.g. password login calling
		// setResult(11), and this screen then finishes too.
		if (requestCode == 11 && resultCode == 11) {
			finish();
		}
	}

}
