/*
 * Robolectric tests of MainActivity against the Backend stub. They cover the privacy consent flow,
 * tab switching gated on login, deep links, the scan flow, tab choice from new intents, pressing
 * back twice to exit, and the update prompt. Tests that skip the privacy dialog first store the
 * consent flag and grant storage permission, as consentedMain does.
 */
package com.app.hunzhi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.component.application.App;
import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.lunyu.LYCourseActivity;
import com.app.hunzhi.mineaccount.teacher.QRCodeLoginAc;
import com.app.hunzhi.model.bean.AppVersion;
import com.app.store.Store;
import com.app.widgets.dialog.CommonDialog;
import com.app.widgets.dialog.PrivacyDialog;
import com.google.gson.JsonObject;
import com.google.zxing.activity.CaptureActivity;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.HomeState;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Before
    public void setUp() {
        // Starts the stub backend before each test. The update test calls it again to hand its
        // return value to HomeState.
        Backend.start();
    }

    /**
     * The home tab's requests answer on other threads: let the answers land inside this test, or one that lands after
     * it lays out a home list while the next test's application is being set up.
     */
    @After
    public void letTheHomeTabsAnswersLand() throws InterruptedException {
        // Ten rounds of 50 ms give background replies about half a second to post, and each idle
        // runs what they posted on the main looper.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    private static MainActivity consentedMain(Intent intent) {
        // A stored flag of 1 skips the privacy dialog and the granted permission skips the storage
        // request, so setup() reaches the plain home screen.
        Store.puts(App.appContext, "pricacy_flag", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The privacy dialog (the home tab's request progress dialogs come and go beside it). */
    private static Dialog privacyDialog() {
        // Also checks isShowing, so a privacy dialog that was shown and dismissed earlier does not
        // count.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof PrivacyDialog && d.isShowing()) return d;
        }
        throw new AssertionError("no privacy dialog");
    }

    @Test
    public void acceptingPrivacyStoresConsentThenChecksPermissionAndSetsUpPush() {
        // No consent is stored, so setup brings up the privacy dialog.
        MainActivity ac = Robolectric.buildActivity(MainActivity.class).setup().get();
        privacyDialog().findViewById(R.id.btnConfirm).performClick();

        assertEquals(1, Store.gets(ac, "pricacy_flag", 0));
        // Accepting the dialog leads straight to the storage permission request.
        assertEquals(STORAGE, shadowOf(ac).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The permission result is delivered by hand, because Robolectric does not call it back.
        // Push setup is detected only through log lines under its tag.
        ac.onRequestPermissionsResult(22, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(ShadowLog.getLogsForTag("JPushInterface").isEmpty());
    }

    @Test
    public void decliningPrivacyExits() {
        MainActivity ac = Robolectric.buildActivity(MainActivity.class).setup().get();
        privacyDialog().findViewById(R.id.btnCancel).performClick();
        assertTrue(ac.isFinishing());
        assertEquals(0, Store.gets(ac, "pricacy_flag", 0));
    }

    @Test
    public void tabsTwoAndThreeNeedLoginThenSwitchPages() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        Store.puts(App.appContext, "pricacy_flag", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainActivity ac = c.setup().get();
        ViewPager pager = ac.findViewById(R.id.vPager);

        // While logged out, this tab opens the login screen instead of switching pages.
        ac.findViewById(R.id.rd2).performClick();
        assertEquals(LoginMainAc.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, pager.getCurrentItem());
        // Pausing and resuming moves the checked tab back to the first, matching the page still
        // shown.
        c.pause().resume();
        assertTrue(MainActivity.rd1.isChecked());

        // Once logged in, rd4 maps to page 2 and rd2 to page 1, and neither starts an activity.
        Backend.login("13900000401");
        ac.findViewById(R.id.rd4).performClick();
        assertEquals(2, pager.getCurrentItem());
        ac.findViewById(R.id.rd2).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertNull(shadowOf(ac).getNextStartedActivity());
    }

    @Test
    public void hzappLinkInIntentDataOpensItsScreen() throws Exception {
        Backend.login("13900000402");
        // An hzapp link in the launch intent's data opens its screen; here the "ly" host leads to
        // LYCourseActivity.
        MainActivity ac = consentedMain(new Intent(Intent.ACTION_VIEW, Uri.parse("hzapp://ly")));
        assertEquals(LYCourseActivity.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void typedScanCodeReachesServerAndItsRefusalShows() throws Exception {
        Backend.login("13900000403");
        MainActivity ac = consentedMain(new Intent());
        // The first scan tap asks for the camera permission before anything else.
        ac.findViewById(R.id.iv_scan).performClick();
        String[] camera = {Manifest.permission.CAMERA};
        assertEquals(camera[0], shadowOf(ac).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
        // After the grant is delivered by hand, the scan screen is started for a result.
        ac.onRequestPermissionsResult(33, camera, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent scan = shadowOf(ac).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The test treats child 1 of the capture screen's root layout as the code field and child
        // 2 as the submit button.
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(1)).setText("HZ-2024-0001");
        root.getChildAt(2).performClick();
        assertTrue(capture.isFinishing());

        // Hands the capture result back to the home screen, which sends the typed code to the
        // backend; the test then waits until the refusal toast shows.
        shadowOf(ac).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        Backend.await(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));

        // Camera allowed now: the home tab starts the scan itself; a code starting "90" is a PC login.
        ac.findViewById(R.id.iv_scan).performClick();
        scan = shadowOf(ac).getNextStartedActivityForResult().intent;
        // The scanned code travels in the qr_scan_result extra.
        shadowOf(ac).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", "90123"));
        Intent login = shadowOf(ac).getNextStartedActivity();
        assertEquals(QRCodeLoginAc.class.getName(), login.getComponent().getClassName());
        // The whole scanned code is passed on under the code extra.
        assertEquals("90123", login.getStringExtra("code"));
    }

    @Test
    public void chooseExtraSwitchesTabAndBackTwiceExits() throws Exception {
        Backend.login("13900000404");
        Store.puts(App.appContext, "pricacy_flag", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = c.get().findViewById(R.id.vPager);
        // newIntent delivers CHOOSE_PAGE to the running activity, and "1" moves the pager to page
        // 1.
        c.newIntent(new Intent().putExtra(MainActivity.CHOOSE_PAGE, "1"));
        assertEquals(1, pager.getCurrentItem());
        // A value of "2" leaves the pager where it was, while "0" goes back to the first page.
        c.newIntent(new Intent().putExtra(MainActivity.CHOOSE_PAGE, "2"));
        assertEquals(1, pager.getCurrentItem());
        c.newIntent(new Intent().putExtra(MainActivity.CHOOSE_PAGE, "0"));
        assertEquals(0, pager.getCurrentItem());

        // The first back press only shows a warning toast, and the second one finishes the
        // activity.
        c.get().onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(c.get().isFinishing());
        c.get().onBackPressed();
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void updatePromptShowsWhenServerOffersNewerVersion() throws Exception {
        JsonObject offered = new JsonObject();
        offered.addProperty("version", "1.0.1");
        offered.addProperty("memo", "修复问题");
        offered.addProperty("mandatoryType", "1");
        // publishVersion returns the version info it replaced, and the finally block puts that
        // back so later tests see no update.
        JsonObject seeded = HomeState.publishVersion(Backend.start(), offered);
        try {
            consentedMain(new Intent());
            // The prompt shows only after the version reply has landed on the main thread.
            Backend.await(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        } finally {
            HomeState.publishVersion(Backend.start(), seeded);
        }
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("更新内容:\n修复问题", ((TextView) prompt.findViewById(R.id.tvContent)).getText().toString());
        assertEquals("去更新", ((TextView) prompt.findViewById(R.id.btnConfirm)).getText().toString());

        // The app's own version, or an older one, is no update; mandatoryType "2" is a forced one.
        AppVersion v = new AppVersion();
        // One object is reused and only version changes between the checks, so mandatoryType stays
        // "2" for all three.
        v.mandatoryType = "2";
        v.version = App.VERSION_NAME;
        assertEquals("1", v.getStatus());
        v.version = "0.9.9";
        assertEquals("1", v.getStatus());
        v.version = "1.1.0";
        assertEquals("0", v.getStatus());
    }
}
