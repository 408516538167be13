/*
 * Checks that WelComeAc, with no cached banner, shows its ad and timer views and then, after a
 * short wait, starts MainActivity and finishes itself.
 */
package com.app.hunzhi.lead;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.component.application.App;
import com.app.hunzhi.MainActivity;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelComeAcTest {

    @Test
    public void withoutCachedAdGoesOnToMainScreen() {
        Backend.start();
        WelComeAc ac = Robolectric.buildActivity(WelComeAc.class).setup().get();
        // The test application is the app's own App class, which the screen's code runs under.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertNotNull(ac.findViewById(R.id.iv_ad));
        assertNotNull(ac.findViewById(R.id.tv_time));

        // 800 ms is enough time for the screen to move on when it has no banner.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(800));

        Intent next = shadowOf(ac).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The welcome screen finishes itself, so back does not return to it.
        assertTrue(ac.isFinishing());
    }
}
