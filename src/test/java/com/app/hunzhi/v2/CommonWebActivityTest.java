/*
 * Launches the rules web page for type 1 from a plain host activity. It then checks that the
 * WebView was pointed at the backend's rule URL for that type, and fetches that URL itself to
 * check the page text.
 */
package com.app.hunzhi.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.app.config.Constant;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    /** The rules page of the given type loads from the server: type 1 (the AR scan's) is not type 2's points rules. */
    @Test
    public void loadsTheRulesPage() throws Exception {
        Backend.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The started intent is read from the host's shadow, then used to build the screen so that
        // its extras arrive as on a real start.
        CommonWebActivity.launch(host, "1", 254);
        Intent intent = shadowOf(host).getNextStartedActivity();
        CommonWebActivity ac = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        WebView web = ac.findViewById(R.id.webview);
        // Robolectric's WebView records the URL it is given instead of rendering it. The URL is
        // read from the shadow and fetched directly with URL.openStream.
        String url = shadowOf(web).getLastLoadedUrl();
        // The address is the base URL plus "h5/rule?type=" and the type, with nothing else
        // appended.
        assertEquals(Constant.getBaseUrl() + "h5/rule?type=1", url);
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The page is passed as the failure message, so a mismatch prints what the server
        // returned.
        assertTrue(page, page.contains("AR卡牌说明") && !page.contains("积分与等级说明"));
    }
}
