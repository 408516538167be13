/*
 * Follows a user from the main screen's second tab to a poet's page. Checking the radio button
 * switches the pager to the poet list, and a tap on the first poet starts PoetDetailsAc with that
 * poet's id. That activity is then built from the captured intent, and its name and poem rows are
 * checked.
 */
package com.app.hunzhi.poem;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoetDetailsAcTest {

    @Test
    public void aPoetFromThePoemsTabListsTheirPoems() throws Exception {
        Backend.start();
        PoemMainAc main = Robolectric.buildActivity(PoemMainAc.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rd2)).setChecked(true);
        // Checking the button only queues the tab switch. Idling the main looper runs that work
        // before the list is looked up.
        shadowOf(getMainLooper()).idle();
        // The lookup starts under viewpager_commu, so the id is resolved among the pager's views
        // rather than the whole window.
        RecyclerView poets = main.findViewById(R.id.viewpager_commu).findViewById(R.id.rv_display01);
        // a guest's stats of the "my" tab are refused (login expired: logs out, opens the login); let that answer come here
        Backend.await(() -> main.getRuningNetworkAskNum() == 0 && Texts.of(poets).startsWith("李白|杜甫|孟浩然|"));
        poets.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("id"));

        // Robolectric records the started intent but does not launch it. Building the activity
        // from that intent passes the poet id on, as a real start would.
        PoetDetailsAc poet = Robolectric.buildActivity(PoetDetailsAc.class, open).setup().get();
        RecyclerView works = poet.findViewById(R.id.rv_display01);
        // The wait is for exactly two rows: the two poems checked below.
        Backend.await(() -> works.getChildCount() == 2);
        assertTrue(Texts.of(poet.findViewById(R.id.tv_name)).equals("李白|"));
        String shown = Texts.of(works);
        assertTrue(shown, shown.startsWith("1|静夜思|床前明月光") && shown.contains("2|望庐山瀑布|"));
    }
}
