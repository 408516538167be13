/*
 * Exercises registration by SMS code followed by a password screen, against the stub backend.
 * codeScreen opens the code screen with a mobile number and a nickname. pswScreen types a code,
 * taps confirm, and builds the password screen from the intent that tap started. confirm types a
 * password and taps confirm after clearing the toast record. The test walks an empty screen, a
 * valid registration, a second registration of the same number, and a login code used where a
 * register code is needed.
 */
package com.app.hunzhi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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

import stubs.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterMsgCodeAcTest {

    private static RegisterMsgCodeAc codeScreen(String mobile) {
        return Robolectric.buildActivity(RegisterMsgCodeAc.class, new Intent()
                .putExtra("loginName", mobile).putExtra("nickname", "小明")).setup().get();
    }

    private static RegisterPswAc pswScreen(RegisterMsgCodeAc ac, String code) {
        ((EditText) ac.findViewById(R.id.et_security_code)).setText(code);
        ac.findViewById(R.id.btn_confirm).performClick();
        // Built from the intent the confirm tap started, so the password screen sees exactly what
        // the code screen passed on.
        return Robolectric.buildActivity(RegisterPswAc.class, shadowOf(ac).getNextStartedActivity()).setup().get();
    }

    private static void confirm(RegisterPswAc ac, String pwd) {
        ((EditText) ac.findViewById(R.id.et_pwd)).setText(pwd);
        // Clearing toasts first means the latest toast read afterwards comes from this tap and not
        // from an earlier step.
        ShadowToast.reset();
        ac.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void registerWithTheSmsCodeAndAPassword() throws Exception {
        // Built before any server is started and with no extras; an empty code is refused with the
        // enter-code toast.
        RegisterMsgCodeAc empty = Robolectric.buildActivity(RegisterMsgCodeAc.class).setup().get();
        empty.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // The screen asks the server for a register code as it opens, and counts down once it is sent.
        BackendServer server = Backend.start();
        RegisterMsgCodeAc codes = codeScreen("13905000051");
        Backend.await(() -> codes.findViewById(R.id.tv_tips).getVisibility() == View.VISIBLE);
        RegisterPswAc ac = pswScreen(codes, server.smsCode("register", "13905000051"));
        // The space is dropped as it is typed, leaving "abc12", five characters, which fails the
        // 8-16 letters-and-digits rule shown in the toast.
        confirm(ac, "abc 12");
        assertEquals("abc12", ((EditText) ac.findViewById(R.id.et_pwd)).getText().toString());
        assertEquals("请设置8-16位数字与字母组合密码", ShadowToast.getTextOfLatestToast());
        confirm(ac, "abc12345");
        Backend.await(ac::isFinishing);
        assertEquals(11, shadowOf(ac).getResultCode());
        assertTrue(Store.isLogined());
        assertEquals("小明", Store.getNickname(App.appContext));

        // Registering the same number again, with any code, must be refused as already registered.
        RegisterPswAc again = pswScreen(codeScreen("13905000051"), "123456");
        confirm(again, "abc12345");
        Backend.await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // A login code is no register code.
        RegisterMsgCodeAc other = codeScreen("13905000052");
        Backend.await(() -> server.smsCode("register", "13905000052") != null);
        RegisterPswAc wrong = pswScreen(other, Backend.loginCode("13905000052"));
        confirm(wrong, "abc12345");
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
