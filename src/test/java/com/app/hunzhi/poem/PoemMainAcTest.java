/*
 * Runs the poem home screen as a guest against the stub server. The first fragment's ViewPager
 * holds the home cards. The tests check the three default cards and opening a card's poem, and
 * that the my tab sends a guest to login. They also check that cards load again after recreation.
 * With 20 cards, moving near the end asks once for the next page. Removing the home fragment
 * during that request still lets the request count return to zero. A getRuningNetworkAskNum of 0
 * is taken to mean that all requests have answered.
 */
package com.app.hunzhi.poem;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.hunzhi.login.LoginMainAc;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.PoemState;

@RunWith(RobolectricTestRunner.class)
public class PoemMainAcTest {

    @Test
    public void homeCardsPageInAndOpenTheirPoem() throws Exception {
        Backend.start();
        PoemMainAc main = Robolectric.buildActivity(PoemMainAc.class).setup().get();
        // The home fragment is the first in the manager, and its pager holds the cards.
        ViewPager pager = (ViewPager) main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.vPager);
        // a guest's stats of the "my" tab are refused (login expired: logs out, opens the login); let that answer come here
        Backend.await(() -> main.getRuningNetworkAskNum() == 0 && pager.getAdapter().getCount() == 3);
        // The pager's texts are passed as the failure message to show what loaded instead.
        assertTrue(Texts.of(pager), Texts.of(pager).contains("《静夜思》赏析||静夜思|唐-李白|20字|"));

        pager.setCurrentItem(2);
        // Idling lets the pager create the third card's fragment before its text and view are
        // used.
        shadowOf(getMainLooper()).idle();
        assertTrue(Texts.of(pager).contains("登鹳雀楼"));
        Fragment third = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        third.getView().findViewById(R.id.rl_contain).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PoemDetailsAc.class.getName(), open.getComponent().getClassName());
        // The third card opens the poem with id 3.
        assertEquals("3", open.getStringExtra("id"));
    }

    @Test
    public void myTabAsksAGuestToLogIn() throws Exception {
        Backend.start();
        PoemMainAc main = Robolectric.buildActivity(PoemMainAc.class).setup().get();
        Backend.await(() -> main.getRuningNetworkAskNum() == 0); // the refused stats, as above
        ((RadioButton) main.findViewById(R.id.rd3)).setChecked(true);
        shadowOf(getMainLooper()).idle();
        // For a guest, the history button opens login instead of the history.
        main.findViewById(R.id.tv_historybtn).performClick();
        assertEquals(LoginMainAc.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeCardsStayWhenTheScreenIsRecreated() throws Exception {
        Backend.start();
        ActivityController<PoemMainAc> controller = Robolectric.buildActivity(PoemMainAc.class).setup();
        Backend.await(() -> controller.get().getRuningNetworkAskNum() == 0);
        // Recreating rebuilds the activity and its fragments, so the new pager must fill with
        // three cards again.
        controller.recreate();
        PoemMainAc main = controller.get();
        ViewPager pager = (ViewPager) main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.vPager);
        Backend.await(() -> main.getRuningNetworkAskNum() == 0 && pager.getAdapter().getCount() == 3);
    }

    @Test
    public void theNextPageOfHomeCardsIsAskedForOnce() throws Exception {
        // addHomeCards returns its undo, which runs in finally so later tests see the default
        // cards.
        Runnable remove = PoemState.addHomeCards(Backend.start(), 20);
        try {
            PoemMainAc main = Robolectric.buildActivity(PoemMainAc.class).setup().get();
            ViewPager pager = (ViewPager) main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.vPager);
            Backend.await(() -> main.getRuningNetworkAskNum() == 0 && pager.getAdapter().getCount() == 20);
            // both cards before the last are selected before the second page answers
            pager.setCurrentItem(18);
            pager.setCurrentItem(19);
            Backend.await(() -> main.getRuningNetworkAskNum() == 0);
            assertEquals(23, pager.getAdapter().getCount());
        } finally {
            remove.run();
        }
    }

    @Test
    public void aHomePageClosedBeforeItsCardsAnswerLeavesNothingLoading() throws Exception {
        Runnable remove = PoemState.addHomeCards(Backend.start(), 20);
        try {
            PoemMainAc main = Robolectric.buildActivity(PoemMainAc.class).setup().get();
            Fragment home = main.getSupportFragmentManager().getFragments().get(0);
            ViewPager pager = (ViewPager) home.getView().findViewById(R.id.vPager);
            Backend.await(() -> main.getRuningNetworkAskNum() == 0 && pager.getAdapter().getCount() == 20);
            pager.setCurrentItem(18);
            // commitNow removes the fragment at once, while the request started by selecting card
            // 18 is still out.
            main.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
            // The request count must still drop to zero after the fragment that asked is gone.
            Backend.await(() -> main.getRuningNetworkAskNum() == 0);
        } finally {
            remove.run();
        }
    }
}
