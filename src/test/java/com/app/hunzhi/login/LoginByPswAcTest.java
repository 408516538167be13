/*
 * Tests for password login on LoginByPswAc. The register helper creates an account straight
 * through the backend's HTTP endpoints, and logIn drives the screen as a user would. Other tests
 * call logIn too. A wrong password must leave the user logged out, and the right one must finish
 * the screen with result 11 and store the phone. The WeChat button is checked through the SDK's
 * log output.
 */
package com.app.hunzhi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.app.component.application.App;
import com.app.store.Store;
import com.app.utils.secure.CorytTool;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class LoginByPswAcTest {

    /** Registers the mobile with this password on the server (发送短信验证码 type 1, then the legacy channel's 注册). */
    static void register(String mobile, String pwd) throws Exception {
        // A GET with type=1 makes the server issue a registration code; closing the stream ends
        // the request.
        new URL(Backend.start().baseUrl() + "fan/sendSMS?type=1&tel=" + mobile).openStream().close();
        // Reads the code the server recorded for "register" on this mobile.
        String code = Backend.start().smsCode("register", mobile);
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.start().baseUrl() + "fan/register").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The password is sent as an MD5 digest made with CorytTool.ecodeByMD5, as a form-encoded
        // body.
        c.getOutputStream().write(("loginName=" + mobile + "&smsCode=" + code + "&loginPassW="
                + CorytTool.ecodeByMD5(pwd)).getBytes(StandardCharsets.UTF_8));
        // Reading the response code sends the request, and it must be 200.
        assertEquals(200, c.getResponseCode());
    }

    /** Opens the password screen for this mobile, types the password and taps 登录. */
    static LoginByPswAc logIn(String mobile, String pwd) {
        LoginByPswAc ac = Robolectric.buildActivity(LoginByPswAc.class,
                new Intent().putExtra("phoneNum", mobile)).setup().get();
        // The agreement box must be ticked, or the screen will not attempt the login.
        ac.findViewById(R.id.cb_agree).performClick();
        ((EditText) ac.findViewById(R.id.et_pwd)).setText(pwd);
        ac.findViewById(R.id.btn_login).performClick();
        return ac;
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordAndTakesTheRightOne() throws Exception {
        register("13905000011", "abc12345");
        // The password has one extra character, so the server refuses it.
        LoginByPswAc wrong = logIn("13905000011", "abc123456");
        Backend.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());
        assertFalse(Store.isLogined());

        LoginByPswAc ac = logIn("13905000011", "abc12345");
        Backend.await(ac::isFinishing);
        // A successful password login finishes the screen with result code 11.
        assertEquals(11, shadowOf(ac).getResultCode());
        assertTrue(Store.isLogined());
        assertEquals("13905000011", Store.getUserPhone(App.appContext));
    }

    @Test
    public void weChatButtonReportsThatWeChatIsMissing() {
        LoginByPswAc ac = Robolectric.buildActivity(LoginByPswAc.class).setup().get();
        ac.findViewById(R.id.ll_wechat).performClick();
        boolean reported = false;
        // Without WeChat installed, the SDK logs a "sendReq failed" message under this tag; any
        // matching entry counts.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            reported |= l.msg.startsWith("sendReq failed");
        }
        assertTrue(reported);
        // The failed WeChat request starts no screen and leaves the login screen open.
        assertNull(shadowOf(ac).getNextStartedActivity());
        assertFalse(ac.isFinishing());
    }
}
