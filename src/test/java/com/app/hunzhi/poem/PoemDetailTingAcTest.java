/*
 * As a guest, opens poem 2, waits for its requests to settle, and goes through the listen menu to
 * PoemDetailTingAc. ShadowMediaPlayer is told that the audio URL lasts 30000 ms before the screen
 * is built. A create listener captures the player's shadow. The test then checks the source, that
 * playback started, the 00:30 end time, and that the centre button pauses.
 */
package com.app.hunzhi.poem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PoemDetailTingAcTest {

    @Test
    public void listeningPlaysThePoemsAudio() throws Exception {
        String base = Backend.start().baseUrl();
        PoemDetailsAc details = Robolectric.buildActivity(PoemDetailsAc.class, new Intent().putExtra("id", "2")).setup().get();
        // a guest's recitation record is refused (login expired: logs out, opens the login); let that answer come here
        Backend.await(() -> details.getRuningNetworkAskNum() == 0 && Texts.of(details.findViewById(R.id.tv_title)).equals("春晓|"));
        details.findViewById(R.id.tv_btnting).performClick();
        details.findViewById(R.id.ll_tingmenu_02).performClick();
        Intent listen = shadowOf(details).getNextStartedActivity();

        String url = base + "static/poem-2.mp3";
        // Media info must be registered before the player is given this URL; 30000 ms is what the
        // screen shows as 00:30.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(30000, 0));
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // The player is created inside the activity, so its shadow is captured through the
        // listener.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = shadow);
        PoemDetailTingAc ting = Robolectric.buildActivity(PoemDetailTingAc.class, listen).setup().get();
        assertEquals(DataSource.toDataSource(url), player[0].getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        assertEquals("00:30|", Texts.of(ting.findViewById(R.id.tv_time_end)));

        ting.findViewById(R.id.iv_btn_center).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player[0].getState());
    }
}
