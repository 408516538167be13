/*
 * Checks the achievement ranking. One user gets extra unlocks on the backend so they lead, then
 * another user logs in and opens the ranking. The rows are checked to run from highest score down,
 * and tapping the first row opens a dialog with that user's name, rank and a five-step level list.
 */
package com.app.hunzhi.v2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.v2.dialog.AcheivementExprDialog;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ArState;

@RunWith(RobolectricTestRunner.class)
public class AcheivementRankActivityTest {

    /**
     * Reads a TextView's text by id under a row or window. A ClassCastException means the id
     * points at some other kind of view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Users are listed by score, highest first; a row opens that user's progress. */
    @Test
    public void listsUsersByScore() throws Exception {
        // a user who has unlocked every Tang card: 10 (joined) + 80 + 80 (advanced) + 100 (the Tang map)
        String top = Backend.login("13900101020").id;
        // The top user is logged in first, only to get an id. The next login overwrites the stored
        // Authorization, so the screen runs as the second user.
        ArState.unlock(Backend.start(), top, "2", "3", "4");
        Backend.login("13900101010");
        AcheivementRankActivity ac = Robolectric.buildActivity(AcheivementRankActivity.class).setup().get();
        RecyclerView list = ac.findViewById(R.id.list);
        // The wait needs both more than one item and a bound holder at position 0, because the
        // count can arrive before layout binds the first row.
        Backend.await(() -> list.getAdapter().getItemCount() > 1 && list.findViewHolderForAdapterPosition(0) != null);

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("用户1020", text(first, R.id.txtTitle));
        // 270 is the sum from the comment above, so the first row must be the prepared user.
        assertEquals("270", text(first, R.id.txtIntegral));
        assertEquals("举人", text(first, R.id.txtLevelName));
        // Starting at Integer.MAX_VALUE lets the first row pass. Each later score must not exceed
        // the one before, and ties are allowed.
        int previous = Integer.MAX_VALUE;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows off screen have no holder. Scrolling and idling binds position i before it is
            // read.
            list.scrollToPosition(i);
            shadowOf(getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            int score = Integer.parseInt(text(row, R.id.txtIntegral));
            assertTrue(score <= previous);
            previous = score;
        }

        // The loop leaves the list at its end, so row 0 may be unbound until the list scrolls
        // back.
        list.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The dialog is taken from Robolectric's latest dialog without waiting, so the click must
        // show it at once.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AcheivementExprDialog);
        Backend.await(() -> text(dialog.getWindow().getDecorView(), R.id.txtUserName).equals("用户1020"));
        assertEquals("1", text(dialog.getWindow().getDecorView(), R.id.txtRank));
        RecyclerView course = dialog.findViewById(R.id.list);
        // Position 2 is the third level, the one whose name matches the level shown on the first
        // row.
        Backend.await(() -> course.getAdapter().getItemCount() == 5 && course.findViewHolderForAdapterPosition(2) != null);
        View reached = course.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Lv3 举人", text(reached, R.id.txtTitle));
        // Only the first two digits of the reached date are checked, so the exact date is left
        // open.
        assertTrue(text(reached, R.id.txtDate).startsWith("20"));
    }
}
