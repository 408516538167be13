/*
 * Tests for the screen that binds a mobile number to the logged-in account. The first test checks
 * local input checks and the double back press without a server call. The second reads the SMS
 * code the test server issued, shows that a wrong code is refused, binds with the right one, and
 * confirms on the server that the new number now logs in to the same user.
 */
package com.app.hunzhi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.app.hunzhi.model.bean.LoginResult;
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
public class BindMobileAcTest {

    @Test
    public void checksItsInputAndAsksTwiceBeforeLeaving() {
        BindMobileAc ac = Robolectric.buildActivity(BindMobileAc.class,
                new Intent().putExtra("phoneNum", "13905000071")).setup().get();
        // Opened with a phoneNum extra, the screen is in bind mode, and its main button reads
        // "绑定".
        assertEquals("绑定", ((Button) ac.findViewById(R.id.btn_next)).getText().toString());
        // With the code field still empty, the button only reports the missing code.
        ac.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
        ((EditText) ac.findViewById(R.id.et_phone)).setText("");
        ac.findViewById(R.id.btn_get_code).performClick();
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());

        // A first back press only warns, and the screen stays open.
        ac.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(ac.isFinishing());
    }

    @Test
    public void bindsTheLoggedInUserToTheMobileItsCodeWasSentTo() throws Exception {
        BackendServer server = Backend.start();
        LoginResult user = Backend.login("13905000072");
        BindMobileAc ac = Robolectric.buildActivity(BindMobileAc.class,
                new Intent().putExtra("phoneNum", "13905000073")).setup().get();
        ac.findViewById(R.id.btn_get_code).performClick();
        // The code is issued asynchronously; polls until the server has recorded a "bind" code for
        // the new number.
        Backend.await(() -> server.smsCode("bind", "13905000073") != null);
        String code = server.smsCode("bind", "13905000073");

        ((EditText) ac.findViewById(R.id.et_security_code)).setText(code.equals("123456") ? "654321" : "123456");
        ac.findViewById(R.id.btn_next).performClick();
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) ac.findViewById(R.id.et_security_code)).setText(code);
        ac.findViewById(R.id.btn_next).performClick();
        Backend.await(ac::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // On success, the stored phone becomes the newly bound number.
        assertEquals("13905000073", Store.getUserPhone(ac));
        // The server moved the account: the new mobile logs in to the same user.
        assertEquals(user.id, Backend.login("13905000073").id);
    }
}
