package com.app.hunzhi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.app.component.application.App;
import com.app.store.Store;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterMsgCodeAcTest {

    private static RegisterPswAc pswScreen(String mobile, String code) {
        RegisterMsgCodeAc ac = Robolectric.buildActivity(RegisterMsgCodeAc.class, new Intent()
                .putExtra("loginName", mobile).putExtra("nickname", "小明")).setup().get();
        ((EditText) ac.findViewById(R.id.et_security_code)).setText(code);
        ac.findViewById(R.id.btn_confirm).performClick();
        return Robolectric.buildActivity(RegisterPswAc.class, shadowOf(ac).getNextStartedActivity()).setup().get();
    }

    private static void confirm(RegisterPswAc ac, String pwd) {
        ((EditText) ac.findViewById(R.id.et_pwd)).setText(pwd);
        ShadowToast.reset();
        ac.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void registerWithTheSmsCodeAndAPassword() throws Exception {
        RegisterMsgCodeAc empty = Robolectric.buildActivity(RegisterMsgCodeAc.class).setup().get();
        empty.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        RegisterPswAc ac = pswScreen("13905000051", Backend.loginCode("13905000051"));
        confirm(ac, "abc 12");
        assertEquals("abc12", ((EditText) ac.findViewById(R.id.et_pwd)).getText().toString());
        assertEquals("请设置8-16位数字与字母组合密码", ShadowToast.getTextOfLatestToast());
        confirm(ac, "abc12345");
        Backend.await(ac::isFinishing);
        assertEquals(11, shadowOf(ac).getResultCode());
        assertTrue(Store.isLogined());
        assertEquals("小明", Store.getNickname(App.appContext));

        RegisterPswAc again = pswScreen("13905000051", Backend.loginCode("13905000051"));
        confirm(again, "abc12345");
        Backend.await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        RegisterPswAc wrong = pswScreen("13905000052", "123456");
        confirm(wrong, "abc12345");
        Backend.await(() -> "验证码已失效，请重新获取".equals(ShadowToast.getTextOfLatestToast()));
    }
}
