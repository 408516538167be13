/*
 * Checks teacher activation. An invalid code gets a toast, starts nothing and keeps the screen
 * open. The user's teacherStatus on the server stays 1. The bottom button opens
 * TeacherQRCodeDialog, which shows the support WeChat ID.
 */
package com.app.hunzhi.mineaccount.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;
import stubs.server.MineState;

@RunWith(RobolectricTestRunner.class)
public class TeacherActivateAcTest {

    @Test
    public void wrongCodeIsRefused() throws Exception {
        BackendServer server = Backend.start();
        Backend.login("13900090008");
        TeacherActivateAc ac = Robolectric.buildActivity(TeacherActivateAc.class).setup().get();
        ((EditText) ac.findViewById(R.id.et_code)).setText("T2024-0009");
        ac.findViewById(R.id.tv_codebtn).performClick();
        Backend.await(() -> "激活码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("激活码无效", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ac).getNextStartedActivity());
        assertFalse(ac.isFinishing());
        // Reading the server's copy shows that the refused code left teacherStatus at 1.
        assertEquals("1", MineState.user(server, "13900090008").get("teacherStatus").getAsString());
    }

    @Test
    public void supportContactShowsWechatId() throws Exception {
        Backend.login("13900090009");
        TeacherActivateAc ac = Robolectric.buildActivity(TeacherActivateAc.class).setup().get();
        ac.findViewById(R.id.tv_bottombtn).performClick();
        // The wait checks the dialog's type, so only TeacherQRCodeDialog ends it and no other
        // dialog can.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof TeacherQRCodeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("微信ID: hz_teacher_service", ((TextView) dialog.findViewById(R.id.tv_wechat)).getText().toString());
    }
}
