/*
 * Tests for the interests screen, which lists choices, marks the ones the user picked, and leads
 * to MainActivity. The helpers open the screen, force a layout so its rows exist as child views,
 * and read which rows are selected. One test saves a pick and checks that it comes back on
 * reopening. The other checks that a guest, whose list request is refused, can still go on.
 */
package com.app.hunzhi.lead;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.MainActivity;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserLikeAcTest {

    /**
     * Returns the activity through the one-element array, so the caller gets both it and the list;
     * each call builds a new activity.
     */
    private static RecyclerView open(UserLikeAc[] ac) throws Exception {
        ac[0] = Robolectric.buildActivity(UserLikeAc.class).setup().get();
        RecyclerView list = ac[0].findViewById(R.id.rv_list);
        Backend.await(() -> list.getAdapter() != null);
        // The list only has child views after a measure and layout pass, which this forces.
        lay(list);
        return list;
    }

    private static void lay(RecyclerView list) {
        // Zero specs are UNSPECIFIED, then a 720×1280 layout makes the rows that fit into child
        // views.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
    }

    /**
     * Only laid-out children are read; gives the texts of the selected rows joined by spaces, or
     * "" when none is selected.
     */
    private static String selected(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_content);
            if (tv.isSelected()) sb.append(tv.getText()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void pickOneInterestSavesItAndEntersMain() throws Exception {
        Backend.login("13905000041");
        UserLikeAc[] ac = new UserLikeAc[1];
        RecyclerView list = open(ac);
        // All six choices fit in the forced layout and none starts selected.
        assertEquals(6, list.getChildCount());
        assertEquals("", selected(list));
        list.getChildAt(2).performClick();
        // Lays the list out again so that the row's new selected state is read from fresh
        // children.
        lay(list);
        assertEquals("历史故事", selected(list));
        ac[0].findViewById(R.id.tv_enter).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(ac[0]).getNextStartedActivity().getComponent().getClassName());

        // Reopened, the list comes back with it marked as the user's (the save may still be under way).
        String saved = "";
        // Reopens up to 50 times, stopping at the first opening that shows the pick as saved.
        for (int i = 0; i < 50 && !saved.equals("历史故事"); i++) {
            saved = selected(open(ac));
        }
        assertEquals("历史故事", saved);
        // Skipping the choice also leads to MainActivity.
        ac[0].findViewById(R.id.tv_tiaoguo).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(ac[0]).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void enterWithNoListStillEntersMain() throws Exception {
        Backend.start(); // a guest's list is refused
        UserLikeAc ac = Robolectric.buildActivity(UserLikeAc.class).setup().get();
        // Waits until the screen has no requests left running, so the refused list has been
        // handled before the click.
        Backend.await(() -> ac.getRuningNetworkAskNum() == 0);
        ac.findViewById(R.id.tv_enter).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
    }
}
