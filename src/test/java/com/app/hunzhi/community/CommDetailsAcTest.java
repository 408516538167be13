/*
 * Robolectric tests of the post detail screen CommDetailsAc against the stub backend, each opening
 * one post through its dynamicid extra. They like, favourite and comment on a post and read the
 * counters and the comment list. They also reply under a comment and report it through its action
 * sheet, and tap the avatar of a post id the server does not know. Every wait goes through the
 * local await, which also needs getRuningNetworkAskNum to be zero. That way no request of the
 * screen is still running when the next step acts.
 */
package com.app.hunzhi.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.bean.LoginResult;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubs.server.LegacyState;

@RunWith(RobolectricTestRunner.class)
public class CommDetailsAcTest {

    /**
     * tv_name holding text marks the post as loaded, so callers get a screen whose counters can
     * already be read.
     */
    private static CommDetailsAc open(String dynamicid) throws Exception {
        CommDetailsAc ac = Robolectric.buildActivity(CommDetailsAc.class, new Intent().putExtra("dynamicid", dynamicid)).setup().get();
        await(ac, () -> text(ac, R.id.tv_name).length() > 0);
        return ac;
    }

    /**
     * Waits until the condition holds and every request of the screen has answered: the post and its comments
     * answer apart, and each like, favourite or comment loads both again (the comments of a load still under way
     * would be added to those of the next one).
     */
    private static void await(CommDetailsAc ac, BooleanSupplier done) throws InterruptedException {
        Backend.await(() -> ac.getRuningNetworkAskNum() == 0 && done.getAsBoolean());
    }

    /**
     * Looks up the TextView under any given view, such as a comment row, rather than in the whole
     * activity.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(CommDetailsAc ac, int id) {
        return ((TextView) ac.findViewById(id)).getText().toString();
    }

    /**
     * Types into et_msg and taps btn_send; the comment arrives later, so each caller waits
     * afterwards.
     */
    private static void comment(CommDetailsAc ac, String words) {
        ((EditText) ac.findViewById(R.id.et_msg)).setText(words);
        ac.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void likesFavouritesAndCommentsOnAPost() throws Exception {
        Backend.login("13912000002");
        CommDetailsAc ac = open("2");
        // Joining name, heart count and favourite count with "|" checks all three in one
        // assertion; 5 and 1 are the stub's starting counts.
        assertEquals("诗词爸爸|5|1", text(ac, R.id.tv_name) + "|" + text(ac, R.id.tv_heart) + "|" + text(ac, R.id.tv_shoucang));

        ac.findViewById(R.id.tv_heart).performClick();
        // Each toggle changes its counter by one: the like takes hearts from 5 to 6, and the
        // favourite takes the favourite count from 1 to 2.
        await(ac, () -> "6".equals(text(ac, R.id.tv_heart)));
        ac.findViewById(R.id.tv_shoucang).performClick();
        await(ac, () -> "2".equals(text(ac, R.id.tv_shoucang)));

        comment(ac, "坚持就是胜利");
        RecyclerView comments = ac.findViewById(R.id.rv_display01);
        // getChildCount counts laid-out rows, so one row means the new comment is on screen.
        await(ac, () -> comments.getChildCount() == 1);
        assertEquals("坚持就是胜利", text(comments.getChildAt(0), R.id.tv_content));

        // A second like takes the first back.
        ac.findViewById(R.id.tv_heart).performClick();
        // The heart counter must fall from 6 back to 5.
        await(ac, () -> "5".equals(text(ac, R.id.tv_heart)));
    }

    @Test
    public void aReplyGoesUnderItsCommentAndAReportIsKept() throws Exception {
        LoginResult me = Backend.login("13912000012");
        CommDetailsAc ac = open("1");
        comment(ac, "月亮像霜");
        RecyclerView comments = ac.findViewById(R.id.rv_display01);
        await(ac, () -> comments.getChildCount() == 1);

        // Tapping tv_pinglun on the comment row makes the next send a reply to that comment.
        comments.getChildAt(0).findViewById(R.id.tv_pinglun).performClick();
        comment(ac, "说得好");
        // The reply must show in the comment's own nested rv_display01; the adapter count after
        // the wait confirms that the top level still holds one item.
        await(ac, () -> comments.getChildCount() == 1
                && ((RecyclerView) comments.getChildAt(0).findViewById(R.id.rv_display01)).getChildCount() == 1);
        assertEquals(1, comments.getAdapter().getItemCount());

        // iv_more opens an action sheet dialog whose first item is the report action.
        comments.getChildAt(0).findViewById(R.id.iv_more).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup items = sheet.findViewById(R.id.ll_action_items);
        assertEquals("举报", ((TextView) items.getChildAt(0)).getText().toString());
        items.getChildAt(0).performClick();
        // The stub server keeps reports per post; the stored string for post "1" must end with the
        // logged-in user's id and the action label, separated by colons.
        Backend.await(() -> !LegacyState.reports(Backend.start(), "1").isEmpty());
        assertTrue(LegacyState.reports(Backend.start(), "1").endsWith(":" + me.id + ":举报"));
    }

    @Test
    public void theAvatarOfAPostThatIsNotThereOpensNothing() throws Exception {
        Backend.login("13912000013");
        // Post "999" is built directly instead of through open(), because its name never loads;
        // the wait only lets the pending requests finish.
        CommDetailsAc ac = Robolectric.buildActivity(CommDetailsAc.class, new Intent().putExtra("dynamicid", "999")).setup().get();
        await(ac, () -> true);
        ac.findViewById(R.id.iv_icon).performClick();
        // Null means the avatar click started no activity.
        assertNull(Shadows.shadowOf(ac).getNextStartedActivity());
    }
}
