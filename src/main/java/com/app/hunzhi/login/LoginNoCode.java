/*
 * Deprecated screen that only shows the ac_login_nocode layout, titled 收不到验证码 (code not received).
 */
package com.app.hunzhi.login;

import android.os.Bundle;

import com.app.common.base.BaseAc;
import com.hunzhi.app.R;

@Deprecated
public class LoginNoCode extends BaseAc {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_login_nocode);
        setTitle("收不到验证码");
    }
}
