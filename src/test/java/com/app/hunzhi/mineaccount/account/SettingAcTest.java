/*
 * Checks the settings screen. One test changes the login password twice through ResetPwdAc, with a
 * wrong old password refused in between, and then logs out. The other checks what each row starts,
 * and that account deletion first shows a dialog. Each ResetPwdAc is built from the intent that
 * the settings row started.
 */
package com.app.hunzhi.mineaccount.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.app.common.h5hybrid.LoadHtmlAc;
import com.app.hunzhi.MainActivity;
import com.app.hunzhi.mineaccount.feedback.FeedBackAc;
import com.app.store.Store;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingAcTest {

    /**
     * Clicks a row and reports what it started: the class name for an explicit intent, the action
     * for an implicit one such as the system app details page.
     */
    private static String started(SettingAc ac, int id) {
        ac.findViewById(id).performClick();
        Intent next = shadowOf(ac).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    /** Opens 修改登录密码 from settings and confirms old -> new. */
    private static ResetPwdAc change(SettingAc setting, String old, String pwd) {
        setting.findViewById(R.id.rl_resetpsw).performClick();
        ResetPwdAc ac = Robolectric.buildActivity(ResetPwdAc.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        ((EditText) ac.findViewById(R.id.et_old_psw)).setText(old);
        ((EditText) ac.findViewById(R.id.et_new_pwd)).setText(pwd);
        ((EditText) ac.findViewById(R.id.et_new_pwd_again)).setText(pwd);
        // Clears the last toast so a later wait can match only the toast this confirm produces.
        ShadowToast.reset();
        ac.findViewById(R.id.btn_confirm).performClick();
        return ac;
    }

    @Test
    public void changePasswordTwiceThenLogOut() throws Exception {
        Backend.login("13905000031");
        SettingAc setting = Robolectric.buildActivity(SettingAc.class).setup().get();
        // The account has no password yet, so the first change starts from an empty old password.
        ResetPwdAc first = change(setting, "", "first123");
        Backend.await(first::isFinishing);
        assertEquals("设定密码成功", ShadowToast.getTextOfLatestToast());

        // A wrong old password must leave the screen open.
        ResetPwdAc wrong = change(setting, "other123", "second12");
        Backend.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());
        // The old password is now the one set by the first change.
        ResetPwdAc second = change(setting, "first123", "second12");
        Backend.await(second::isFinishing);

        setting.findViewById(R.id.rl_logout).performClick();
        Intent main = shadowOf(setting).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(MainActivity.FIRST_PAGE, main.getStringExtra(MainActivity.CHOOSE_PAGE));
        // Logging out clears the stored login and returns to the main screen's first page.
        assertFalse(Store.isLogined());
    }

    @Test
    public void entriesOpenTheirPages() {
        // No login is needed because these rows only start other screens or show a dialog.
        SettingAc ac = Robolectric.buildActivity(SettingAc.class).setup().get();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started(ac, R.id.rl_notice));
        assertEquals(LoadHtmlAc.class.getName(), started(ac, R.id.rl_province));
        assertEquals(LoadHtmlAc.class.getName(), started(ac, R.id.rl_lxkf));
        assertEquals(FeedBackAc.class.getName(), started(ac, R.id.rl_feedback));
        ac.findViewById(R.id.rl_destroy_account).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
