/*
 * Drives the SMS-code login screen end to end against the stub backend. It opens the screen with a
 * phone number extra and taps get-code, then reads back the code the server issued for that number
 * under "login". It types that code one character per box, taps login, and expects the screen to
 * finish with result code 11.
 */
package com.app.hunzhi.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.app.widgets.inputview.VerificationCodeInputView;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MsgCodeAcTest {

    @Test
    public void sendsTheCodeAndLogsInWithTheTypedCode() throws Exception {
        // Started before the screen is built, so the get-code tap has a server to reach; the
        // returned handle is how the issued code is read back.
        BackendServer server = Backend.start();
        MsgCodeAc ac = Robolectric.buildActivity(MsgCodeAc.class,
                new Intent().putExtra("phoneNum", "13905000061")).setup().get();
        ac.findViewById(R.id.tv_get_code).performClick();
        // Waiting for the sent-code toast puts the server's issuing of the code before smsCode
        // reads it.
        Backend.await(() -> "已为您发送短信验证码，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.smsCode("login", "13905000061");
        // The code boxes take typing though the screen sets no input listener.
        VerificationCodeInputView boxes = ac.findViewById(R.id.gp_code);
        // Each character goes into its own child EditText, so the code must have no more
        // characters than the view has children.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }

        ((EditText) ac.findViewById(R.id.et_phone)).setText("13905000061");
        ac.findViewById(R.id.btn_login).performClick();
        Backend.await(ac::isFinishing);
        assertEquals(11, shadowOf(ac).getResultCode());
    }
}
