/*
 * Second step of phone registration: it asks the server for an SMS code and collects what the user
 * types. onCreate reads the nickname and phone number passed in, starts the countdown keyed by "1"
 * plus the number, and sends a code request only if no countdown is already running. A successful
 * request (action 100) starts the countdown, which in turn shows the masked number. Confirm passes
 * nickname, phone and code to RegisterPswAc; when that screen returns result 11, this screen
 * returns 11 too and closes.
 */
package com.app.hunzhi.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.common.base.BaseVerifyAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.utils.Utils;
import com.hunzhi.app.R;

import java.util.TreeMap;

/**
 * 
 * 注册输入验证码
 */
public class RegisterMsgCodeAc extends BaseVerifyAc{

	private final String TAG = RegisterMsgCodeAc.class.getSimpleName();
	
	private TextView tv_tips;
	private EditText et_security_code;
	/**
	 * Masked form of phonNum, shown in the tips text once the countdown starts.
	 */
	private String maskPhoneNum;
	private String phonNum;
	private String nickname;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_register_msgcode);
		setTitle("输入验证码");
		nickname = getIntent().getStringExtra("nickname");
		phonNum = getIntent().getStringExtra("loginName");
		maskPhoneNum = Utils.getMaskPhoneNum(phonNum);
		// The countdown is keyed by "1" plus the number, so reopening this screen for the same
		// number while a countdown is still running sends no new SMS.
		initCountdown("1"+phonNum);
		if(!isRunCountdown()){
			requestCode();
		}
	}
	
	@Override
	protected void findViews() {
		super.findViews();
		tv_tips = findViewById(R.id.tv_tips);
		et_security_code = findViewById(R.id.et_security_code);
	}

	@Override
	protected BaseNetWorkPresenter initPresenter() {
		return new BaseNetWorkPresenter();
	}
	
	@Override
	protected Button getBtnGetCodeView() {
		return findViewById(R.id.btn_get_code);
	}
	
	@Override
	public void onSuccessResultHttpData(int actionId, Object result) {
		super.onSuccessResultHttpData(actionId, result);
		// 100 is the action id that requestCode uses.
		if(actionId==100){
			openCountDown(false);
		}
	}

	@Override
	protected void onStartTime() {
		super.onStartTime();
		tv_tips.setVisibility(View.VISIBLE);
		tv_tips.setText("短信已发送至  "+maskPhoneNum);
	}
	
	@Override
	protected void onFinishTime() {
		super.onFinishTime();
	}
	
	/**
	 * Sends tel plus type "1" under action id 100; with no phone extra it sends nothing.
	 */
	private void requestCode(){
		if(phonNum==null){
			return;
		}
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("tel", phonNum);
		params.put("type", "1");
		getPresenter().getData("发送短信验证码", params, 100);
	}
	
	public void onClick(View v) {
		int vId = v.getId();
		if(vId==R.id.btn_get_code){
			if(isCanRequestCode()){
				requestCode();
			}
		}
		else if(vId==R.id.btn_confirm){
			String code = et_security_code.getText().toString();
			// Only an empty code is rejected here; anything else is passed on unchecked.
			if(TextUtils.isEmpty(code)){
				showToast("请输入验证码");
				return;
			}
			Intent intent = new Intent(this, RegisterPswAc.class);
			intent.putExtra("nickname", nickname);
			intent.putExtra("loginName", phonNum);
			intent.putExtra("smsCode", code);
			startActivityForResult(intent, 11);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 11 is what RegisterPswAc sets after registration succeeds, so this passes success
		// back up the chain.
		if(requestCode==11&&resultCode==11){
			setResult(11);
			finish();
		}
	}
	
	
}
