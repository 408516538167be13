/*
 * One Robolectric test of AchieveARActivity. It logs in, unlocks card "5" in the stub AR state,
 * builds the activity and waits until the base container holds two cards and the person container
 * holds one. It then checks each card's label and whether its labelTime view is shown, which is
 * visible or gone per card.
 */
package com.app.hunzhi.ar;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ArState;

@RunWith(RobolectricTestRunner.class)
public class AchieveARActivityTest {

    /**
     * Reads the text of a TextView inside one card view; a ClassCastException follows if id names
     * a view that is not a TextView.
     */
    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** My AR cards lists the base and the person cards; the time shows for those the user has unlocked. */
    @Test
    public void listsMyCards() throws Exception {
        String user = Backend.login("13900101050").id;
        // The unlock is stored before the activity is built, so its first load already includes
        // card "5".
        ArState.unlock(Backend.start(), user, "5");
        AchieveARActivity ac = Robolectric.buildActivity(AchieveARActivity.class).setup().get();
        ViewGroup base = ac.findViewById(R.id.ar_base_cards);
        ViewGroup person = ac.findViewById(R.id.ar_person_cards);
        // The wait counts child views directly, so each container holds one inflated view per card
        // rather than using an adapter.
        Backend.await(() -> base.getChildCount() == 2 && person.getChildCount() == 1);

        assertEquals("初识诗仙", text(base.getChildAt(0), R.id.label));
        assertEquals(View.VISIBLE, base.getChildAt(0).findViewById(R.id.labelTime).getVisibility());
        assertEquals("结识诗圣", text(base.getChildAt(1), R.id.label));
        // The second base card is the one whose labelTime stays gone.
        assertEquals(View.GONE, base.getChildAt(1).findViewById(R.id.labelTime).getVisibility());
        assertEquals("东坡居士", text(person.getChildAt(0), R.id.label));
        assertEquals(View.VISIBLE, person.getChildAt(0).findViewById(R.id.labelTime).getVisibility());
    }
}
