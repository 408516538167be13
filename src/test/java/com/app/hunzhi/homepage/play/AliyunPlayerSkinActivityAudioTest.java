/*
 * Robolectric tests for the audio lesson screen, each reached the way a home-list course link
 * reaches it through the open helper, which the video-screen tests also call. Each test logs a
 * user in on the test backend and, where a lesson must play, grants that user course 6 with
 * TestPurchase. Playback runs against shadowed media classes and a really bound
 * BackgroundAudioService. Most steps poll through Backend.await, because server answers arrive off
 * the main thread. The tests cover moving to the next lesson, loop modes, favourites, and the buy
 * dialog for a lesson the user has not bought.
 */
package com.app.hunzhi.homepage.play;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.app.common.h5hybrid.LoadHtmlAc;
import com.app.common.h5hybrid.UrlHelper;
import com.app.hunzhi.model.bean.LoginResult;
import com.app.hunzhi.service.BackgroundAudioService;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubs.server.TestPurchase;

@RunWith(RobolectricTestRunner.class)
public class AliyunPlayerSkinActivityAudioTest {

    /** Opens a course link as the home lists do (type 2 audio, 1 video), with the player's audio service bound for real. */
    public static <T extends Activity> ActivityController<T> open(Class<T> screen, String type, String courseId, String lessonId) {
        // Every media source reports a 180000 ms duration and no preparation delay, so the
        // shadowed player can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        // setupService builds the service and runs its creation, so binding returns the binder of
        // a live instance.
        BackgroundAudioService service = Robolectric.setupService(BackgroundAudioService.class);
        // Any bindService call for this component now receives that binder, so the screen talks to
        // the real service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BackgroundAudioService.class), service.onBind(null));
        // A bare host activity gives UrlHelper.skip a context to start the course screen from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlHelper.skip(host, "hzapp://course?type=" + type + "&id=" + courseId + "&contentId=" + lessonId);
        // getNextStartedActivity takes the intent off the host's queue, so each call returns it
        // only once.
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Fails early if the link routes to a screen other than the one asked for.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup drives the screen through create, start and resume with the routed intent.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * Looks the title view up once, then polls until its text equals the title; contentEquals
     * compares any CharSequence the view holds.
     */
    public static void awaitTitle(Activity ac, String title) throws InterruptedException {
        TextView tv = ac.findViewById(R.id.tv_titletop);
        Backend.await(() -> title.contentEquals(tv.getText()));
    }

    @Test
    public void playsTheNextLesson() throws Exception {
        LoginResult user = Backend.login("13900060001");
        // Owning course 6 unlocks its lessons; the locked-lesson test skips this step and sees the
        // buy dialog.
        TestPurchase.own(Backend.start(), user.id, "6");
        AliyunPlayerSkinActivityAudio ac = open(AliyunPlayerSkinActivityAudio.class, "2", "6", "61").get();
        awaitTitle(ac, "蝉");
        // The right-hand button moves to the next lesson: 61 plays "蝉", then "螳螂", then "蟋蟀的住宅".
        ac.findViewById(R.id.iv_music_right).performClick();
        awaitTitle(ac, "螳螂");
        AliyunVodPlayerView player = ac.findViewById(R.id.video_view);
        Backend.await(player::isPlaying);
        WebView intro = ac.findViewById(R.id.webview);
        // The null check covers the time before any loadDataWithBaseURL call, while the intro HTML
        // is still on its way.
        Backend.await(() -> shadowOf(intro).getLastLoadDataWithBaseURL() != null && shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("《螳螂》图文简介"));
        ac.findViewById(R.id.iv_music_right).performClick();
        awaitTitle(ac, "蟋蟀的住宅");
        ac.findViewById(R.id.iv_music_right).performClick();
        // Runs the main looper so that the toast posted by the last click is shown before it is
        // read.
        shadowOf(getMainLooper()).idle();
        // The third lesson is the last one, so one more click only shows this toast.
        assertEquals("已是最后一首", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void atTheEndRepeatsTheLessonInSingleLoopElsePlaysTheNext() throws Exception {
        LoginResult user = Backend.login("13900060006");
        TestPurchase.own(Backend.start(), user.id, "6");
        // The metadata retriever reports this lesson's file as 1000 ms long, so the 1500 ms idles
        // below run past its end.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(Backend.start().baseUrl() + "static/lesson-61.mp3", new HashMap<>()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        AliyunPlayerSkinActivityAudio ac = open(AliyunPlayerSkinActivityAudio.class, "2", "6", "61").get();
        awaitTitle(ac, "蝉");
        AliyunVodPlayerView player = ac.findViewById(R.id.video_view);
        Backend.await(player::isPlaying);

        // each load of a lesson counts a view, shown beside the cover
        TextView views = ac.findViewById(R.id.tv_play_amount);
        // The expected count is the current one plus one; for example, a shown "12" means the
        // replay must show "13".
        String replayed = String.valueOf(Integer.parseInt(views.getText().toString()) + 1);
        ac.findViewById(R.id.iv_cycle).performClick();
        assertEquals("已切换到单曲循环", ShadowToast.getTextOfLatestToast());
        // 1500 ms is longer than the 1000 ms lesson, so the end of the lesson is reached during
        // this wait.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        // In single loop, the end of the lesson reloads the same lesson, which counts one more
        // view and resumes playback.
        Backend.await(() -> replayed.contentEquals(views.getText()) && player.isPlaying());
        assertEquals("蝉", ((TextView) ac.findViewById(R.id.tv_titletop)).getText().toString());

        // A second click leaves single loop, so the end of the lesson now moves on to the next
        // one.
        ac.findViewById(R.id.iv_cycle).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        awaitTitle(ac, "螳螂");
    }

    @Test
    public void favouritesAndUnfavouritesTheLesson() throws Exception {
        // No purchase is made here: favouriting does not depend on owning the course.
        LoginResult user = Backend.login("13900060003");
        AliyunPlayerSkinActivityAudio ac = open(AliyunPlayerSkinActivityAudio.class, "2", "6", "61").get();
        awaitTitle(ac, "蝉");
        ac.findViewById(R.id.iv_like).performClick();
        Backend.await(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        // Checks on the server side that the favourite was stored as lesson 61.
        assertEquals("[61]", TestPurchase.favourites(Backend.start(), user.id).toString());
        // Removal goes through a different view from the one that added the favourite.
        ac.findViewById(R.id.iv_like_t).performClick();
        Backend.await(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestPurchase.favourites(Backend.start(), user.id).isEmpty());
    }

    @Test
    public void lockedLessonOpensTheBuyDialogAndItsPage() throws Exception {
        // Without a purchase, lesson 61 can be opened but shows the tv_shiting marker.
        Backend.login("13900060004");
        AliyunPlayerSkinActivityAudio ac = open(AliyunPlayerSkinActivityAudio.class, "2", "6", "61").get();
        awaitTitle(ac, "蝉");
        assertEquals(View.VISIBLE, ac.findViewById(R.id.tv_shiting).getVisibility());
        RecyclerView lessons = ac.findViewById(R.id.rv_display01);
        // Waits until the lesson list is bound with all three lessons of course 6.
        Backend.await(() -> lessons.getAdapter() != null && lessons.getAdapter().getItemCount() == 3);
        lessons.scrollToPosition(1);
        // Idles in 20 ms steps until the scroll has laid out a row for position 1, so the click
        // hits a bound row.
        Backend.await(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            return lessons.findViewHolderForAdapterPosition(1) != null;
        });
        // Clicking an unbought lesson opens the buy dialog instead of playing it.
        lessons.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(buy.isShowing());
        // The one-element array carries the intent out of the lambda, which can only read
        // effectively final locals.
        Intent[] page = new Intent[1];
        // Clicks and checks again on each try until the button starts a page, which it may not do
        // before the data it needs has arrived.
        Backend.await(() -> {
            buy.findViewById(R.id.btn_saoma).performClick();
            page[0] = shadowOf(ac).getNextStartedActivity();
            return page[0] != null;
        });
        assertEquals(LoadHtmlAc.class.getName(), page[0].getComponent().getClassName());
        // The shop page is opened in LoadHtmlAc with the backend's h5/audio-shop address in the
        // web_view_url extra.
        assertEquals(Backend.start().baseUrl() + "h5/audio-shop", page[0].getStringExtra("web_view_url"));
    }
}
