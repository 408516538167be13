package com.app.hunzhi.lunyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.app.common.h5hybrid.UrlHelper;
import com.app.hunzhi.lunyu.bean.AnalectVideo;
import com.app.hunzhi.lunyu.fragment.CourseDescFrm;
import com.app.hunzhi.lunyu.fragment.CourseDirFrm;
import com.app.widgets.dialog.HomeBuyAudioDialog;
import com.app.widgets.dialog.LYShareDialog;
import com.google.zxing.activity.CaptureActivity;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;
import com.hunzhi.app.ShowScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AnalectsState;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // room for the whole lesson list
public class LYCourseActivityTest {
    private LYCourseActivity ac;
    private RecyclerView dir;

    /** Opens the course home as the home tab's "more" link does: hzapp://ly. */
    @Before
    public void open() throws Exception {
        Backend.login("13900070001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlHelper.skip(host, "hzapp://ly");
        ac = Robolectric.buildActivity(LYCourseActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        dir = fragment(CourseDirFrm.class).findViewById(R.id.listView);
        // the course home (title, progress) that onResume asks for answers apart from the lesson list: wait for both
        Backend.await(() -> ac.getRuningNetworkAskNum() == 0
                && dir.getAdapter().getItemCount() == 2 && dir.findViewHolderForAdapterPosition(1) != null);
    }

    private View fragment(Class<? extends Fragment> cls) {
        for (Fragment f : ac.getSupportFragmentManager().getFragments()) {
            // The first fragment of the class wins; its view is null until the fragment has
            // created it.
            if (cls.isInstance(f)) return f.getView();
        }
        // Failing with the class name points straight at the missing fragment instead of a later
        // NullPointerException.
        throw new AssertionError(cls.getSimpleName());
    }

    private View row(RecyclerView list, int position) {
        // Throws NullPointerException when the row is not laid out, which is why the class asks
        // for a tall screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listsItsLessonsAndShares() {
        assertEquals("论语", text(ac.getWindow().getDecorView(), R.id.txtCourseTitle));
        assertEquals("已更新5集", text(fragment(CourseDirFrm.class), R.id.txtUpdateTitle));
        assertEquals("学而篇第一", text(row(dir, 0), R.id.txtCourseTitle));
        assertEquals(View.VISIBLE, row(dir, 0).findViewById(R.id.txtFreeVideo).getVisibility());
        assertEquals("为政篇第二", text(row(dir, 1), R.id.txtCourseTitle));
        assertEquals(View.VISIBLE, row(dir, 1).findViewById(R.id.imgLock).getVisibility());

        ac.findViewById(R.id.btnShare).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LYShareDialog);
    }

    @Test
    public void freeLessonPlaysAndLockedOneOpensTheBuyDialog() {
        fragment(CourseDescFrm.class).findViewById(R.id.btnFreePlay).performClick();
        Intent play = shadowOf(ac).getNextStartedActivity();
        assertEquals(LYVideoActivity.class.getName(), play.getComponent().getClassName());
        // Free play starts the video screen with lesson 1001 as a serialized AnalectVideo extra.
        assertEquals("1001", ((AnalectVideo) play.getSerializableExtra("TAG_VIDEO")).id);

        row(dir, 1).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HomeBuyAudioDialog);
        // A locked row starts no screen; it only shows the buy dialog.
        assertNull(shadowOf(ac).getNextStartedActivity());
    }

    /** A sub-lesson row plays that sub-lesson (not its parent), or offers the purchase when locked. */
    @Test
    public void subLessonsOpenThemselves() throws Exception {
        // Each top-level lesson row holds its own RecyclerView of sub-lessons.
        RecyclerView subs = row(dir, 0).findViewById(R.id.list);
        row(subs, 0).performClick();
        Intent play = shadowOf(ac).getNextStartedActivity();
        assertEquals("1101", ((AnalectVideo) play.getSerializableExtra("TAG_VIDEO")).id);
        // The player finds it among its lesson's sub-lessons, plays it and the server counts the play.
        ShowScreen.bindServices();
        // Read before the player opens, so the await below can expect exactly one more counted
        // play.
        int views = AnalectsState.views(Backend.start(), "1101");
        LYVideoActivity video = Robolectric.buildActivity(LYVideoActivity.class, play).setup().get();
        AliyunVodPlayerView player = video.findViewById(R.id.video_view);
        Backend.await(() -> player.isPlaying() && AnalectsState.views(Backend.start(), "1101") == views + 1);
        assertEquals("学而时习之", text(video.getWindow().getDecorView(), R.id.alivc_title_title));

        row(subs, 1).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HomeBuyAudioDialog);
        assertNull(shadowOf(ac).getNextStartedActivity());
    }

    @Test
    public void scannedActivationCodeIsRefused() throws Exception {
        // Granted first so the scan tap can go on to start the capture screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        fragment(CourseDescFrm.class).findViewById(R.id.btnScanActive).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(ac).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        // Feeds the capture screen's result back as it would arrive, with the code under
        // qr_scan_result.
        shadowOf(ac).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", "LY-0001"));
        Backend.await(() -> "兑换码无效".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After the refusal the activation buttons stay visible for another try.
        assertEquals(View.VISIBLE, fragment(CourseDescFrm.class).findViewById(R.id.llButtons).getVisibility());
    }
}
