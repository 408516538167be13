/*
 * Checks the start banner from fetch to display. AsynchInit.init fetches it and stores it as JSON
 * under WELCOME_JSON. A later WelComeAc launch reads it back and shows it with a skip countdown,
 * then opens MainActivity once the countdown runs out.
 */
package com.app.hunzhi.lead;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.app.component.application.App;
import com.app.hunzhi.MainActivity;
import com.app.hunzhi.model.bean.BannerInfo;
import com.app.store.Store;
import com.google.gson.Gson;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AsynchInitTest {

    /** The start banner comes over the annotation channel, is kept, and the next launch shows it with its countdown. */
    @Test
    public void startBannerIsKeptAndShownWithCountdownOnNextLaunch() throws Exception {
        String base = Backend.start().baseUrl();
        // Starts the background initialisation; the banner is written asynchronously, so the next
        // line polls for it.
        AsynchInit.init();
        // The empty default means "not stored yet", so polling ends once any banner JSON has been
        // written.
        Backend.await(() -> !Store.gets(App.appContext, "WELCOME_JSON", "").isEmpty());
        // Parsing with Gson checks that what was stored is a BannerInfo pointing at the backend's
        // splash image.
        BannerInfo kept = new Gson().fromJson(Store.gets(App.appContext, "WELCOME_JSON", ""), BannerInfo.class);
        assertEquals(base + "static/splash.png", kept.picUrl);

        WelComeAc ac = Robolectric.buildActivity(WelComeAc.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(800));
        TextView time = ac.findViewById(R.id.tv_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        // After 800 ms, the countdown still shows its first value, 3.
        assertEquals("跳过 3", time.getText().toString());
        // While the banner is showing, no next screen has been started.
        assertNull(shadowOf(ac).getNextStartedActivity());

        // Four more seconds pass the countdown's end, after which MainActivity is started.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
    }
}
