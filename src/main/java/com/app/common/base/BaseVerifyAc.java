/*
 * Ties the SMS-code countdown of BaseMsgCodeAc to the button the subclass returns, and allows a
 * new code request only while no countdown is running.
 */
package com.app.common.base;

import android.widget.Button;

/**
 * 带"获取验证码"按钮的短信验证码页面：倒计时显示在子类给出的按钮上。
 */
public abstract class BaseVerifyAc extends BaseMsgCodeAc {

    /** 获取验证码按钮 */
    protected abstract Button getBtnGetCodeView();

    @Override
    protected void initCountdown(String phoneNum) {
        initCountdown(phoneNum, getBtnGetCodeView());
    }

    /** 倒计时进行中不能再次获取验证码 */
    protected boolean isCanRequestCode() {
        return !isRunCountdown();
    }
}
