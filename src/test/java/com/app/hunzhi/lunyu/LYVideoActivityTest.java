/*
 * Checks the player for the free lesson 1001. The lesson starts playing and the server counts the
 * play. A locked lesson offers purchase and stops playback. The exam opens after a seek, the speed
 * and audio-only controls work, and casting shows an empty device list. play binds services and
 * builds the player from the intent LYVideoActivity.launch starts, and the exam test uses it too.
 * open logs in, notes the view count, and waits for playback plus exactly one more counted view.
 * audioOff clears the static background-play flag so it does not carry into later tests.
 */
package com.app.hunzhi.lunyu;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.app.hunzhi.lunyu.bean.AnalectVideo;
import com.app.hunzhi.lunyu.fragment.CourseVideoDirFrm;
import com.app.hunzhi.model.bean.VideoInfo;
import com.app.widgets.dialog.HomeBuyAudioDialog;
import com.app.widgets.dialog.SpeedChoiceDialog;
import com.galrorio.DeviceListActivity;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;
import com.hunzhi.app.ShowScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.server.AnalectsState;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // room for the whole lesson list
public class LYVideoActivityTest {
    private LYVideoActivity ac;
    private AliyunVodPlayerView player;
    private TextView title;

    /** Opens the free first lesson as the course home's "free play" does. */
    static LYVideoActivity play(String videoId) throws Exception {
        ShowScreen.bindServices();
        // Only the id is set; the title shown later is not taken from this object.
        AnalectVideo video = new AnalectVideo();
        video.id = videoId;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LYVideoActivity.launch(host, video);
        return Robolectric.buildActivity(LYVideoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Before
    public void open() throws Exception {
        Backend.login("13900070002");
        // Read before opening, so the await below can expect views + 1.
        int views = AnalectsState.views(Backend.start(), "1001");
        ac = play("1001");
        player = ac.findViewById(R.id.video_view);
        title = ac.findViewById(R.id.alivc_title_title);
        Backend.await(() -> player.isPlaying() && AnalectsState.views(Backend.start(), "1001") == views + 1);
    }

    @After
    public void audioOff() {
        GlobalPlayerConfig.PlayConfig.mEnablePlayBackground = false;
    }

    @Test
    public void freeLessonPlaysAndLockedOneOpensTheBuyDialog() throws Exception {
        assertEquals("学而篇第一", title.getText().toString());
        RecyclerView list = null;
        for (Fragment f : ac.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseVideoDirFrm) list = f.getView().findViewById(R.id.listView);
        }
        RecyclerView lessons = list;
        // Row 1 is a locked lesson and must be laid out before it is clicked.
        Backend.await(() -> lessons.findViewHolderForAdapterPosition(1) != null);
        lessons.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Idling lets the click's posted work show the dialog and stop playback.
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HomeBuyAudioDialog);
        // The title is unchanged: the locked lesson did not replace the one playing.
        assertEquals("学而篇第一", title.getText().toString());
        assertFalse(player.isPlaying());
    }

    @Test
    public void examOpensAtTheLessonsTitleTime() {
        // After seeking to 60 000 ms, 300 ms of main-looper time lets the player start the exam
        // for a result and pause.
        player.seekTo(60_000);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        ShadowActivity.IntentForResult exam = shadowOf(ac).getNextStartedActivityForResult();
        assertEquals(LYExamActivity.class.getName(), exam.intent.getComponent().getClassName());
        assertEquals("1001", exam.intent.getStringExtra("TAG_COURSEID"));
        assertEquals(LYVideoActivity.REQUEST_CODE_EXAM, exam.requestCode);
        assertFalse(player.isPlaying());
    }

    @Test
    public void speedAndAudioOnly() {
        ac.findViewById(R.id.tv_speed).performClick();
        Dialog speeds = ShadowDialog.getLatestDialog();
        assertTrue(speeds instanceof SpeedChoiceDialog);
        ((ViewGroup) speeds.findViewById(R.id.ll_action_items)).getChildAt(6).performClick(); // rows 0-4 between dividers
        assertEquals("1.5倍速", ((TextView) ac.findViewById(R.id.tv_speed)).getText().toString());
        // The label and the player's actual speed must agree, with no tolerance.
        assertEquals(1.5f, player.getCurrentSpeed(), 0f);

        // Audio-only sets the global background flag that audioOff clears, and shows the cover
        // image.
        ac.findViewById(R.id.iv_backend).performClick();
        assertTrue(GlobalPlayerConfig.PlayConfig.mEnablePlayBackground);
        assertEquals(View.VISIBLE, ac.findViewById(R.id.llImgcover).getVisibility());
    }

    @Test
    public void castButtonOpensTheEmptyDeviceList() {
        // Casting pauses playback and starts the device list with the lesson as a VideoInfo extra.
        ac.findViewById(R.id.iv_tv_dlna).performClick();
        Intent cast = shadowOf(ac).getNextStartedActivity();
        assertEquals(DeviceListActivity.class.getName(), cast.getComponent().getClassName());
        assertEquals("1001", ((VideoInfo) cast.getSerializableExtra("videoInfo")).id);
        assertFalse(player.isPlaying());

        DeviceListActivity devices = Robolectric.buildActivity(DeviceListActivity.class, cast).setup().get();
        ListView list = devices.findViewById(R.id.lv_device);
        // No cast devices are found here, so the list stays empty and shows its empty view.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("未发现可投屏的设备", ((TextView) list.getEmptyView()).getText().toString());
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
    }
}
