/*
 * Checks where an opened push notification leads. A guest is sent to the login screen, while a
 * logged-in user with storage write permission granted gets the AR scan screen. Both starts are
 * read from the application's shadow, which hands out started intents one at a time in order.
 */
package com.app.hunzhi.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.app.hunzhi.ar.ArScanActivity;
import com.app.hunzhi.login.LoginMainAc;
import com.hunzhi.app.Backend;
import com.mob.pushsdk.OpenedNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MobPushReceiverImplTest {

    @Test
    public void anOpenedNotificationOpensTheArScreenOnceLoggedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OpenedNotification.open(app);
        assertEquals(LoginMainAc.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Backend.login stores the session the way the app's login does, so the second open sees a
        // logged-in user.
        Backend.login("13912000007");
        // The permission is granted only before the second open, together with the login.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OpenedNotification.open(app);
        assertEquals(ArScanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
