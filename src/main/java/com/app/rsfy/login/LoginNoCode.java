/*
 * Static help screen for users who receive no verification code; it only loads its layout and sets
 * its title.
 */
package com.app.rsfy.login;

import android.os.Bundle;

import com.app.common.base.BaseAc;
import com.hunzhi.app.R;

/**
 * 收不到验证码
 */
@Deprecated
public class LoginNoCode extends BaseAc {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_login_nocode);
		setTitle("收不到验证码");
	}
}
