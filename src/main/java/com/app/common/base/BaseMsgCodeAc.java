/*
 * Drives a resend button for an SMS code. initCountdown binds a CountdownUtil for a phone number
 * and a TextView, and the listener disables the button and shows the remaining seconds while
 * counting, then enables it again. Subclasses call openCountDown after a code is sent, and
 * onStartTime and onFinishTime serve as hooks.
 */
package com.app.common.base;

import android.widget.TextView;

import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.utils.CountdownUtil;

/** 短信验证码组件 */
public abstract class BaseMsgCodeAc extends BaseMvpAc<BaseNetWorkPresenter> {

    private TextView btn_get_code = null;
    private CountdownUtil mCountdownUtil;

    /**
     * All three callbacks return early while no button is bound, as happens after the deprecated
     * single-argument initCountdown.
     */
    private final CountdownUtil.OnCountdownListener mOnCountdownListener = new CountdownUtil.OnCountdownListener() {
        @Override
        public void onOpen(int cacheTime) { // 开始倒计时
            if (btn_get_code == null) {
                return;
            }
            btn_get_code.setEnabled(false);
            // onOpen shows cacheTime and onTimeChanged shows time, both as seconds inside the
            // label.
            btn_get_code.setText("\u91cd\u65b0\u83b7\u53d6 (" + cacheTime + "s)");
            onStartTime();
        }

        @Override
        public void onTimeChanged(int time) { // 时间改变显示
            if (btn_get_code == null)
                return;
            btn_get_code.setText("\u91cd\u65b0\u83b7\u53d6 (" + time + "s)");
        }

        @Override
        public void onFinish() { // 完成时间重置
            if (btn_get_code == null) {
                return;
            }
            btn_get_code.setEnabled(true);
            btn_get_code.setText("\u91cd\u65b0\u83b7\u53d6");
            onFinishTime();
        }
    };

    @Deprecated
    protected void initCountdown(String phoneNum) {
        mCountdownUtil = new CountdownUtil(phoneNum);
        // When isRunCountdown returns true for this number, the listener is attached at once, so
        // the button picks up the running count.
        if (mCountdownUtil.isRunCountdown()) {
            mCountdownUtil.openCountdown(mOnCountdownListener);
        }
    }

    // 发送验证码成功 调用
    protected void openCountDown(boolean isSend) {//计时
        // Leaves the timer untouched until initCountdown has run; isSend controls only the toast.
        if (mCountdownUtil != null) {
            mCountdownUtil.openCountdown(mOnCountdownListener);
        }
        if (isSend) {
            showToast("\u77ed\u4fe1\u5df2\u4e0b\u53d1\u81f3\u60a8\u624b\u673a,\u8bf7\u6ce8\u610f\u67e5\u6536!");
        }
    }

    protected void initCountdown(String phoneNum, TextView btn_get_code) {
        mCountdownUtil = new CountdownUtil(phoneNum);
        this.btn_get_code = btn_get_code;
        if (mCountdownUtil.isRunCountdown()) {
            mCountdownUtil.openCountdown(mOnCountdownListener);
        }
    }

    protected boolean isRunCountdown() {
        return mCountdownUtil.isRunCountdown();
    }

    @Override
    public void finish() {
        super.finish();
        // Ends the countdown once finish has been requested; a util that was never created is
        // skipped.
        if (mCountdownUtil != null) {
            mCountdownUtil.finishCountdown();
        }
    }

    protected void onStartTime() { // 开始时间回调
    }

    protected void onFinishTime() { // 结束时回调
    }

}
