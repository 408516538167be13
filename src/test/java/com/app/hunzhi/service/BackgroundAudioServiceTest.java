/*
 * Checks how audio passes between the player screen and a background player. While the screen is
 * stopped, its player view is muted and a MediaPlayer created meanwhile plays. When the screen
 * returns, the view is unmuted, that MediaPlayer stops, and the view plays again.
 */
package com.app.hunzhi.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.app.hunzhi.homepage.play.AliyunPlayerSkinActivityAudio;
import com.app.hunzhi.homepage.play.AliyunPlayerSkinActivityAudioTest;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class BackgroundAudioServiceTest {

    @Test
    public void playsOnInTheBackgroundAndHandsBackOnReturn() throws Exception {
        // The create listener records each MediaPlayer that Robolectric makes. The one-element
        // array lets the lambda keep the latest one, which the checks treat as the background
        // player.
        MediaPlayer[] created = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
        Backend.login("13900060005");
        ActivityController<AliyunPlayerSkinActivityAudio> screen =
                AliyunPlayerSkinActivityAudioTest.open(AliyunPlayerSkinActivityAudio.class, "2", "6", "61");
        AliyunPlayerSkinActivityAudioTest.awaitTitle(screen.get(), "蝉");
        AliyunVodPlayerView player = screen.get().findViewById(R.id.video_view);
        // Playback must already be running before the screen leaves; otherwise there is nothing to
        // hand off.
        Backend.await(player::isPlaying);

        // Pausing and then stopping follows the lifecycle of leaving the screen. Idling afterwards
        // lets posted work, such as starting the background player, run before the checks.
        screen.pause().stop();
        shadowOf(getMainLooper()).idle();
        assertTrue(player.isMute());
        assertTrue(created[0].isPlaying());

        // Restart and resume follow the lifecycle of coming back, so the hand-back runs before the
        // next idle ends.
        screen.restart().resume();
        shadowOf(getMainLooper()).idle();
        assertFalse(player.isMute());
        assertFalse(created[0].isPlaying());
        assertTrue(player.isPlaying());
    }
}
