/*
 * Tests for SMS login. The helpers chain the screens: fill types the number and the server's
 * picture-code answer into LoginMainAc, codeScreen asks for the SMS code and opens the
 * InputVerifyCodeAc it starts, and type enters a code. The tests show that a new user is sent to
 * the interests screen and that a known user is only returned. They also show that a code is
 * refused when wrong, for another phone, or when used a second time, and they check the order of
 * the input checks on the first screen.
 */
package com.app.hunzhi.login;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.component.application.App;
import com.app.hunzhi.lead.UserLikeAc;
import com.app.store.Store;
import com.app.widgets.inputview.VerificationCodeInputView;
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
public class LoginMainAcTest {

    /** Fills the SMS login screen as a user would, with the picture code the server drew. */
    static LoginMainAc fill(BackendServer server, String mobile) throws Exception {
        // The login screen loads its picture code asynchronously, so the uuid is polled for.
        LoginMainAc ac = Robolectric.buildActivity(LoginMainAc.class).setup().get();
        Backend.await(() -> ReflectionHelpers.getField(ac, "uuid") != null);
        ((EditText) ac.findViewById(R.id.et_phone)).setText(mobile);
        // Ticks the agreement box, which is checked before the other input.
        ac.findViewById(R.id.cb_agree).performClick();
        String uuid = ReflectionHelpers.getField(ac, "uuid");
        ((EditText) ac.findViewById(R.id.et_img_verify_code)).setText(server.captcha(uuid));
        return ac;
    }

    /** Requests the SMS code from the login screen and opens the code screen it starts. */
    static InputVerifyCodeAc codeScreen(String mobile) throws Exception {
        LoginMainAc login = fill(Backend.start(), mobile);
        login.findViewById(R.id.btn_getcode).performClick();
        Intent[] next = new Intent[1];
        // Assigning inside the condition keeps the first started intent, because
        // getNextStartedActivity removes each one it returns.
        Backend.await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(InputVerifyCodeAc.class.getName(), next[0].getComponent().getClassName());
        return open(next[0]);
    }

    /** The code screen, past the SMS permission request it makes on opening. */
    static InputVerifyCodeAc open(Intent intent) {
        InputVerifyCodeAc ac = Robolectric.buildActivity(InputVerifyCodeAc.class, intent).setup().get();
        // Drops the intent queued at opening, so later checks see only the screens that the code
        // entry starts.
        shadowOf(ac).getNextStartedActivity();
        return ac;
    }

    static void type(InputVerifyCodeAc ac, String code) {
        ((VerificationCodeInputView) ac.findViewById(R.id.gp_code)).setCode(code);
    }

    @Test
    public void smsLoginOfNewUserEndsOnUserLike() throws Exception {
        BackendServer server = Backend.start();
        InputVerifyCodeAc ac = codeScreen("13905000001");
        type(ac, server.smsCode("login", "13905000001"));
        Intent[] next = new Intent[1];
        Backend.await(() -> (next[0] = shadowOf(ac).getNextStartedActivity()) != null);

        // A number with no account yet goes on to the interests screen after logging in.
        assertEquals(UserLikeAc.class.getName(), next[0].getComponent().getClassName());
        assertTrue(ac.isFinishing());
        assertTrue(Store.isLogined());
        assertEquals("13905000001", Store.getUserPhone(App.appContext));
    }

    @Test
    public void wrongCodeIsRefusedAndACodeWorksOnceForItsPhoneOnly() throws Exception {
        BackendServer server = Backend.start();
        // Logging this number in beforehand makes it a known user for the steps below.
        Backend.login("13905000002");
        InputVerifyCodeAc ac = codeScreen("13905000002");
        String code = server.smsCode("login", "13905000002");
        // Picks a code that is sure to differ from the real one.
        type(ac, code.equals("000000") ? "111111" : "000000");
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal, the first code box is cleared for new input.
        assertEquals("", ((EditText) ((LinearLayout) ac.findViewById(R.id.gp_code)).getChildAt(0)).getText().toString());

        // A second code screen for another number tries the same code, which is issued for this
        // number only.
        InputVerifyCodeAc other = open(new Intent().putExtra("phoneNum", "13905000003"));
        type(other, code);
        Backend.await(() -> "验证码已失效，请重新获取".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(other).getNextStartedActivity());

        // A known user is returned to the caller, not sent to the interests.
        type(ac, code);
        Backend.await(ac::isFinishing);
        // Finishing with no new screen started means that the known user is returned to the
        // caller.
        assertNull(shadowOf(ac).getNextStartedActivity());

        // Clears earlier toasts, because the same refusal text is already the latest toast and
        // would end the next wait at once.
        ShadowToast.reset();
        InputVerifyCodeAc again = open(new Intent().putExtra("phoneNum", "13905000002"));
        // The code has been used once, so it is refused now, even for its own number.
        type(again, code);
        Backend.await(() -> "验证码已失效，请重新获取".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void wrongOrEmptyInputShowsItsMessage() throws Exception {
        LoginMainAc ac = Robolectric.buildActivity(LoginMainAc.class).setup().get();
        // The checks come in this order; for example, the first click has no tick, so it reports
        // the agreement before the empty phone.
        String[] expected = {"请勾选同意用户协议", "请输入手机号", "请输入正确手机号", "请输入图形验证码"};
        // "1390500" has only seven digits, so it fails the format check; the last number passes,
        // leaving the picture code as the only missing input.
        String[] phone = {"", "", "1390500", "13905000004"};
        for (int i = 0; i < expected.length; i++) {
            // The agreement is ticked once, before the second case, and it stays ticked for the
            // rest of the loop.
            if (i == 1) ac.findViewById(R.id.cb_agree).performClick();
            ((EditText) ac.findViewById(R.id.et_phone)).setText(phone[i]);
            ac.findViewById(R.id.btn_getcode).performClick();
            assertEquals(expected[i], ShadowToast.getTextOfLatestToast());
        }
        LoginMainAc filled = fill(Backend.start(), "13905000004");
        ((EditText) filled.findViewById(R.id.et_img_verify_code)).setText("zzzz");
        filled.findViewById(R.id.btn_getcode).performClick();
        Backend.await(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Runs anything left on the main looper, so a late screen start would show in the check
        // below.
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(filled).getNextStartedActivity());
    }
}
