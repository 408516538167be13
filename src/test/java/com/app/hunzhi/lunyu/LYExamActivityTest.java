/*
 * Checks the exam screen opened for lesson 1101. It covers answers sent to the stub server and
 * marked, the result dialogs, resetting progress from the player's exam tab, the guest and
 * recreate cases, and an answer retried after paging away. tile polls every exam fragment for the
 * page whose title starts with a prefix such as "1/2" and returns that page's option row once it
 * is laid out. dialogText lets the awaits tell a result dialog from the loading one. The server
 * records each answer as question number, chosen text, and 1 for right or 0 for wrong.
 */
package com.app.hunzhi.lunyu;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.lunyu.fragment.CourseVideoExamFrm;
import com.app.hunzhi.lunyu.fragment.LYExamFragment;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import stubs.server.AnalectsState;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class LYExamActivityTest {

    /** The option tile at this index on the question page whose label starts with prefix ("1/2"). */
    private static View tile(Activity ac, String prefix, int index) throws Exception {
        // A one-slot array lets the lambda hand the view out, since captured locals must be
        // effectively final.
        View[] found = new View[1];
        Backend.await(() -> {
            for (Fragment f : ((LYExamActivity) ac).getSupportFragmentManager().getFragments()) {
                // Fragments that are not exam pages, and pages without a view yet, are skipped.
                View v = f instanceof LYExamFragment ? f.getView() : null;
                if (v != null && ((TextView) v.findViewById(R.id.txtTitle)).getText().toString().startsWith(prefix)) {
                    RecyclerView.ViewHolder h = ((RecyclerView) v.findViewById(R.id.list)).findViewHolderForAdapterPosition(index);
                    // A matching page whose row is not laid out yet leaves null, so the await
                    // keeps polling.
                    found[0] = h == null ? null : h.itemView;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The text of the latest dialog; null while that is still the loading dialog, which has no tvContent. */
    private static String dialogText() {
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tvContent);
        return content == null ? null : content.getText().toString();
    }

    @Test
    public void answeredMarkedAndReset() throws Exception {
        // The user's id keys the server's answer record read through AnalectsState.answers.
        String user = Backend.login("13900070003").id;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Launched through the host with lesson 1101 and the player's exam request code, so the
        // exam is built from the intent the app itself would send.
        LYExamActivity.launch(host, "1101", LYVideoActivity.REQUEST_CODE_EXAM);
        LYExamActivity exam = Robolectric.buildActivity(LYExamActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        // 学而时习之，不亦____乎？ (说): a wrong tile is marked wrong by the server and the page stays
        tile(exam, "1/2", 1).performClick();
        // Option 1 on question 1 is wrong and is recorded as "1:乐:0".
        Backend.await(() -> AnalectsState.answers(Backend.start(), user).equals(List.of("1:乐:0")));
        Backend.await(() -> "答题错误".equals(dialogText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        // Lets work posted by the dismiss run before checking that the exam is still open.
        shadowOf(getMainLooper()).idle();
        assertFalse(exam.isFinishing());

        // the last question answered right closes the exam
        exam.findViewById(R.id.btnNext).performClick();
        // Option 0 on question 2 is right; the record becomes "1:乐:0" then "2:乐:1".
        tile(exam, "2/2", 0).performClick();
        Backend.await(() -> AnalectsState.answers(Backend.start(), user).equals(Arrays.asList("1:乐:0", "2:乐:1")));
        Backend.await(() -> "答题通过！".equals(dialogText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        // Checked with no looper idle, so finishing happens within the button's click.
        assertTrue(exam.isFinishing());

        // the player's 看图填字 tab shows the progress and resets it on the server
        LYVideoActivity player = LYVideoActivityTest.play("1101");
        RecyclerView[] rows = new RecyclerView[1];
        for (Fragment f : player.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseVideoExamFrm) rows[0] = f.getView().findViewById(R.id.listView);
        }
        // Row 1 of the exam tab carries this lesson's progress: two of two answered.
        Backend.await(() -> rows[0].findViewHolderForAdapterPosition(1) != null
                && "完成度2/2".equals(((TextView) rows[0].findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checked)).getText().toString()));
        rows[0].findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnReset).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming must both clear the user's answers on the server and redraw the row as 0/2.
        confirm.findViewById(R.id.btnConfirm).performClick();
        Backend.await(() -> AnalectsState.answers(Backend.start(), user).isEmpty()
                && "完成度0/2".equals(((TextView) rows[0].findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checked)).getText().toString()));
    }

    @Test
    public void nextAndResetWithNoQuestionsKeepTheScreen() throws Exception {
        Backend.start(); // a guest's questions are refused
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LYExamActivity.launch(host, "1101", LYVideoActivity.REQUEST_CODE_EXAM);
        LYExamActivity exam = Robolectric.buildActivity(LYExamActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits for the refused question request to settle, so next and reset act on an exam with
        // no pages.
        Backend.await(() -> exam.getRuningNetworkAskNum() == 0);
        exam.findViewById(R.id.btnNext).performClick();
        exam.findViewById(R.id.btnReset).performClick();
        assertFalse(exam.isFinishing());
    }

    @Test
    public void questionPagesComeBackWhenTheScreenIsRecreated() throws Exception {
        Backend.login("13900070004");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LYExamActivity.launch(host, "1101", LYVideoActivity.REQUEST_CODE_EXAM);
        ActivityController<LYExamActivity> exam = Robolectric.buildActivity(LYExamActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        tile(exam.get(), "1/2", 0);
        // recreate destroys and rebuilds the activity; the first page's tile must show again in
        // the new instance.
        exam.recreate();
        tile(exam.get(), "1/2", 0);
    }

    @Test
    public void anAnswerRetriedAfterPagingAwayAndBackIsSent() throws Exception {
        String user = Backend.login("13900070005").id;
        // Adds a third question to lesson 1101 on the stub server; the returned Runnable, run in
        // finally, removes it so other tests still see two.
        Runnable remove = AnalectsState.addQuestion(Backend.start(), "1101");
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            LYExamActivity.launch(host, "1101", LYVideoActivity.REQUEST_CODE_EXAM);
            LYExamActivity exam = Robolectric.buildActivity(LYExamActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            tile(exam, "1/3", 1).performClick();
            Backend.await(() -> "答题错误".equals(dialogText()));
            ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
            // on the third page the first one is let go; back on it, reset and answered right
            for (int id : new int[]{R.id.btnNext, R.id.btnNext, R.id.btnPre, R.id.btnPre, R.id.btnReset}) {
                exam.findViewById(id).performClick();
                // Idling after each tap lets paging and the release of far pages finish before the
                // next tap.
                shadowOf(getMainLooper()).idle();
            }
            tile(exam, "1/3", 0).performClick();
            // The record holds only "1:说:1": the earlier wrong answer is gone and the retried
            // right answer was sent.
            Backend.await(() -> AnalectsState.answers(Backend.start(), user).equals(List.of("1:说:1")));
        } finally {
            remove.run();
        }
    }
}
