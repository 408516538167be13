/*
 * Checks the achievement screen for a logged-in user. The header is filled from the server. Each
 * of the four tab buttons shows a fragment, looked up by tag, whose list is checked row by row. A
 * second case clicks the header's ranking and rules buttons and reads the intents they start. Each
 * case sets ac before the helpers that read it run.
 */
package com.app.hunzhi.v2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ArchievementActivityTest {
    private ArchievementActivity ac;

    /**
     * The fragment must exist under that tag and have a view, or this throws a
     * NullPointerException.
     */
    private RecyclerView list(String tag) {
        Fragment f = ac.getSupportFragmentManager().findFragmentByTag(tag);
        return f.getView().findViewById(R.id.list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Throws a NullPointerException if the position has no bound holder, so callers wait or idle
     * first.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The click and idle let the fragment switch run. The visibility check confirms this tab's
     * fragment is shown, and the wait for a bound first row lets callers read row 0 right away.
     */
    private void tab(int id, String tag) throws Exception {
        ac.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, ac.getSupportFragmentManager().findFragmentByTag(tag).getView().getVisibility());
        RecyclerView list = list(tag);
        Backend.await(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
    }

    /** A new user sees the header from the server and the four tabs filled with its achievements, reached or not. */
    @Test
    public void fillsHeaderAndFourTabs() throws Exception {
        Backend.login("13900101001");
        ac = Robolectric.buildActivity(ArchievementActivity.class).setup().get();
        // Advancing the main looper's clock by 10 ms runs work posted with a short delay before
        // the header wait begins.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        // Only the avatar count is awaited. The other header texts are then read once, so they
        // must already be filled when it shows.
        Backend.await(() -> text(ac.getWindow().getDecorView(), R.id.labelAvatarUnlock).equals("1/6"));
        assertEquals("用户1001", text(ac.getWindow().getDecorView(), R.id.txtUserName));
        assertEquals("童生", text(ac.getWindow().getDecorView(), R.id.txtLevelName));
        assertEquals("10", text(ac.getWindow().getDecorView(), R.id.labelIntegral));
        assertEquals("0/2", text(ac.getWindow().getDecorView(), R.id.labelMapUnlock));

        tab(R.id.cbBase, "base");
        RecyclerView base = list("base");
        assertEquals(6, base.getAdapter().getItemCount());
        assertEquals("初来乍到", text(row(base, 0), R.id.txtTitle));
        assertEquals("+10", text(row(base, 0), R.id.txtIntegral));
        assertEquals("", text(row(base, 1), R.id.txtDate)); // not reached yet

        tab(R.id.cbMember, "avatar");
        View tang = row(list("avatar"), 0);
        assertEquals("+100", text(tang, R.id.txtIntegral));
        // The row holds its own RecyclerView. Idling lets it lay out its rows before they are
        // read.
        RecyclerView people = tang.findViewById(R.id.avatarList);
        shadowOf(getMainLooper()).idle();
        assertEquals("诗仙", text(row(people, 0), R.id.txtName));
        assertEquals("1/1", text(row(people, 0), R.id.txtNumber));
        assertEquals("0/2", text(row(people, 2), R.id.txtNumber));

        tab(R.id.cbAdvance, "advanceFmt");
        assertEquals("李杜", text(row(list("advanceFmt"), 0), R.id.txtTitle));
        assertEquals("+80", text(row(list("advanceFmt"), 1), R.id.txtIntegral));

        tab(R.id.cbEge, "egeFmt");
        assertEquals("挑灯夜读", text(row(list("egeFmt"), 0), R.id.txtTitle));
        // txtEmpty being gone on the last tab goes with its list having rows.
        assertEquals(View.GONE, ac.findViewById(R.id.txtEmpty).getVisibility());
    }

    /** The ranking and the rules page open from the header. */
    @Test
    public void opensRankingAndRules() throws Exception {
        Backend.login("13900101002");
        ac = Robolectric.buildActivity(ArchievementActivity.class).setup().get();
        ac.findViewById(R.id.btnRank).performClick();
        // The started activity is read from the screen's shadow right after the click, so the
        // button must start it directly.
        assertEquals(AcheivementRankActivity.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
        ac.findViewById(R.id.btnQuestion).performClick();
        Intent rules = shadowOf(ac).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), rules.getComponent().getClassName());
        // The rules page is chosen by the TYPE extra, which is passed as a String.
        assertEquals("2", rules.getStringExtra("TYPE"));
    }
}
