package com.app.hunzhi.ar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.app.common.h5hybrid.UrlHelper;
import com.app.hunzhi.mineaccount.account.GeRenZiliaoAc;
import com.app.hunzhi.mineaccount.teacher.QRCodeLoginAc;
import com.app.hunzhi.v2.AcheivementRankActivity;
import com.app.hunzhi.v2.ArchievementActivity;
import com.app.hunzhi.v2.CommonWebActivity;
import com.google.zxing.activity.CaptureActivity;
import com.hunzhi.app.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArScanActivityTest {
    private ArScanActivity ac;

    /** Opens the AR scan as a link does: hzapp://ar. */
    @Before
    public void open() throws Exception {
        Backend.login("13900101030");
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the scan activity is built, so both permissions are already held when it
        // is set up.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlHelper.skip(host, "hzapp://ar");
        // The intent comes from the host's record of started activities; if skip started nothing,
        // this is null.
        Intent intent = shadowOf(host).getNextStartedActivity();
        ac = Robolectric.buildActivity(ArScanActivity.class, intent).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks only the launch of
     * the method called just before it.
     */
    private String next() {
        return shadowOf(ac).getNextStartedActivity().getComponent().getClassName();
    }

    /** What the Unity scene calls opens the app's own screens. */
    @Test
    public void unityCallsOpenTheAppsScreens() {
        ac.OpenAchievement();
        assertEquals(ArchievementActivity.class.getName(), next());
        ac.OpenRanking();
        assertEquals(AcheivementRankActivity.class.getName(), next());
        // OpenExplain passes its argument on as the TYPE extra of the CommonWebActivity intent.
        ac.OpenExplain("1");
        Intent explain = shadowOf(ac).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), explain.getComponent().getClassName());
        assertEquals("1", explain.getStringExtra("TYPE"));
        ac.ReplaceThePicture();
        assertEquals(GeRenZiliaoAc.class.getName(), next());
        ac.SwitchToScan();
        assertEquals(CaptureActivity.class.getName(), next());
    }

    /** A scanned PC-login code opens its confirmation; any other code is sent to redeem, and a refusal is shown. */
    @Test
    public void scanResults() throws Exception {
        // Request code 156 with RESULT_OK and a qr_scan_result extra imitates a finished scan;
        // "90123" leads to QRCodeLoginAc, carrying the same value as its "code" extra.
        ac.onActivityResult(156, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", "90123"));
        Intent login = shadowOf(ac).getNextStartedActivity();
        assertEquals(QRCodeLoginAc.class.getName(), login.getComponent().getClassName());
        assertEquals("90123", login.getStringExtra("code"));

        // "12345" is not handled as a login code; it goes to the server as a redemption, and the
        // wait ends only when the refusal toast's text appears.
        ac.onActivityResult(156, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", "12345"));
        Backend.await(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
    }
}
