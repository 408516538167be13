/*
 * Tests password recovery across FindPwdAc and FindPwdSetNewAc. The flow reads the picture-code
 * key that FindPwdAc keeps in its private uuid field, answers it with the server's captcha, and
 * takes the SMS code from the test server. It then sets a new password and logs in with it through
 * the LoginByPswAcTest helper. The second test shows that an unregistered number cannot get a code
 * and that a code the server never sent cannot set a password.
 */
package com.app.hunzhi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FindPwdAcTest {

    /**
     * Sets an EditText's text by view id on any activity, to keep the steps short.
     */
    private static void text(Activity ac, int id, String s) {
        ((EditText) ac.findViewById(id)).setText(s);
    }

    @Test
    public void recoverPasswordThenLogInWithTheNewOne() throws Exception {
        BackendServer server = Backend.start();
        // Logging in first makes the number a registered account, which recovery requires; compare
        // the unregistered number below.
        Backend.login("13905000021");
        LoginByPswAc psw = Robolectric.buildActivity(LoginByPswAc.class,
                new Intent().putExtra("phoneNum", "13905000021")).setup().get();
        psw.findViewById(R.id.tv_forgot_pwd).performClick();
        // The forgot-password link starts FindPwdAc with an intent, which is replayed here to
        // build that screen.
        FindPwdAc find = Robolectric.buildActivity(FindPwdAc.class, shadowOf(psw).getNextStartedActivity()).setup().get();
        // uuid is private and is set only once the picture code has loaded, so it is read by
        // reflection and polled for.
        Backend.await(() -> ReflectionHelpers.getField(find, "uuid") != null);
        // The server gives the answer to the picture code it drew for this uuid.
        text(find, R.id.et_img_verify_code, server.captcha(ReflectionHelpers.getField(find, "uuid")));
        find.findViewById(R.id.btn_get_code).performClick();
        // The get-code button turns disabled once the SMS request succeeds.
        Backend.await(() -> !find.findViewById(R.id.btn_get_code).isEnabled());
        assertEquals("短信已下发至您手机,请注意查收!", ShadowToast.getTextOfLatestToast());

        // Uses the code the server recorded for the "find" purpose and this number.
        text(find, R.id.et_security_code, server.smsCode("find", "13905000021"));
        find.findViewById(R.id.btn_next).performClick();
        FindPwdSetNewAc set = Robolectric.buildActivity(FindPwdSetNewAc.class, shadowOf(find).getNextStartedActivity()).setup().get();
        text(set, R.id.et_new_pwd, "new12345");
        text(set, R.id.et_new_pwd_again, "new12345");
        set.findViewById(R.id.btn_confirm).performClick();
        Backend.await(set::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginMainAc.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        // The set-new-password screen returns result code 11 and starts the login screen.
        assertEquals(11, shadowOf(set).getResultCode());

        // Logging in with the new password finishes with the same result code 11 as any successful
        // password login.
        LoginByPswAc ac = LoginByPswAcTest.logIn("13905000021", "new12345");
        Backend.await(ac::isFinishing);
        assertEquals(11, shadowOf(ac).getResultCode());
    }

    @Test
    public void unregisteredPhoneAndUnsentCodeAreRefused() throws Exception {
        BackendServer server = Backend.start();
        FindPwdAc find = Robolectric.buildActivity(FindPwdAc.class,
                new Intent().putExtra("phoneNum", "13905000022")).setup().get();
        Backend.await(() -> ReflectionHelpers.getField(find, "uuid") != null);
        text(find, R.id.et_img_verify_code, server.captcha(ReflectionHelpers.getField(find, "uuid")));
        find.findViewById(R.id.btn_get_code).performClick();
        Backend.await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal, the button stays enabled so that the user can try again.
        assertTrue(find.findViewById(R.id.btn_get_code).isEnabled());

        // Opens the set-new-password screen directly with a code the server never issued for this
        // number.
        FindPwdSetNewAc set = Robolectric.buildActivity(FindPwdSetNewAc.class,
                new Intent().putExtra("phoneNum", "13905000022").putExtra("smsCode", "123456")).setup().get();
        text(set, R.id.et_new_pwd, "abc12345");
        text(set, R.id.et_new_pwd_again, "abc12345");
        set.findViewById(R.id.btn_confirm).performClick();
        Backend.await(() -> "验证码已失效，请重新获取".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal, the screen stays open and starts nothing.
        assertFalse(set.isFinishing());
        assertNull(shadowOf(set).getNextStartedActivity());
    }
}
