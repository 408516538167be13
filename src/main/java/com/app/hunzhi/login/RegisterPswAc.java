/*
 * Last step of registration: the user sets a password and the account is created. The nickname,
 * phone number and SMS code come from the Intent extras that RegisterMsgCodeAc fills in. Confirm
 * validates the password and sends all of these with a device token as the "注册" request under
 * R_REGIST. If the reply is a LoginResult that LoginSuccUtil.loginSuccRecord accepts, the account
 * page is flagged for refresh and the screen finishes with result 11, which the previous screen
 * passes on.
 */
package com.app.hunzhi.login;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.app.common.base.BaseAc;
import com.app.hunzhi.mineaccount.MineAccountMainFm;
import com.app.hunzhi.model.bean.LoginResult;
import com.app.utils.LoginSuccUtil;
import com.app.utils.Utils;
import com.app.utils.filter.PwdFilter;
import com.app.utils.secure.CorytTool;
import com.hunzhi.app.R;

import java.util.TreeMap;

@Deprecated
public class RegisterPswAc extends BaseAc {

	private final String TAG = RegisterPswAc.class.getSimpleName();
	/**
	 * Action id that ties the register request to its success callback.
	 */
	private final int R_REGIST = 3;
	
	private EditText et_pwd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_register_psw);
		setTitle("设置密码");
	}
	
	@Override
	protected void findViews() {
		super.findViews();
		et_pwd = findViewById(R.id.et_pwd);
		// PwdFilter limits which characters can be typed into the password field.
		InputFilter[] filters = new InputFilter[]{new PwdFilter()};
		et_pwd.setFilters(filters);
		CheckBox cb_pwd_state = findViewById(R.id.cb_pwd_state);
		cb_pwd_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					et_pwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}else{
					et_pwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				// Changing the input type can move the cursor, so it is put back at the end of the
				// text.
				et_pwd.setSelection(et_pwd.getText().length());
			}
		});
	}
	
	@Override
	public void onSuccessResultHttpData(int actionId, Object result) {
		super.onSuccessResultHttpData(actionId, result);
		if(actionId==R_REGIST){
			// Finishes only when the result is a LoginResult and recording the login succeeds;
			// otherwise the user stays on this screen.
			if(result instanceof LoginResult){
				if(LoginSuccUtil.loginSuccRecord(this, (LoginResult) result)){
					// Static flag that tells the account page to refresh its view.
					MineAccountMainFm.needRefreshView = true;
					setResult(11);
					finish();
				}
			}
		}
	}
	
	public void onClick(View v) {
		int vId = v.getId();
		if(vId==R.id.btn_confirm){
			String name = getIntent().getStringExtra("nickname");
			String phoneNum = getIntent().getStringExtra("loginName");
			String code = getIntent().getStringExtra("smsCode");
			String psw = et_pwd.getText().toString();
			if(TextUtils.isEmpty(psw)){
				showToast("请设置密码!");
				return;
			}
			// Only passwords shorter than six characters are rejected here; the toast text and
			// PwdFilter do not change this check.
			if(psw.length()<6){
				showToast("请设置8-16位数字与字母组合密码");
				return;
			}
			TreeMap<String, String> params = new TreeMap<String, String>();
			// The password goes out only as the value returned by CorytTool.ecodeByMD5, never as
			// typed.
			params.put("loginPassW", CorytTool.ecodeByMD5(psw));
			params.put("nickname", name);
			params.put("loginName", phoneNum);
			params.put("smsCode", code);
			params.put("token", Utils.getDeviceToken(this));
			getData("注册", params, R_REGIST);
		}
	}

}
