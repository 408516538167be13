/*
 * Robolectric tests of the home tab of MainActivity against the stub backend. setUp starts the
 * server, stores pricacy_flag as 1 and grants storage permission before any activity is built.
 * openHome then builds MainActivity and waits for the first lists and the bottom pager. The tests
 * check the sizes of all home lists, and that an item of an unowned course opens a buy dialog
 * instead of the player while a free or owned item starts the player. They also check that a
 * bottom banner opens LoadHtmlAc, whose JavaScript bridge leads back to the home page.
 */
package com.app.hunzhi.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.common.h5hybrid.LoadHtmlAc;
import com.app.component.application.App;
import com.app.hunzhi.MainActivity;
import com.app.hunzhi.homepage.play.AliyunPlayerSkinActivityHZ;
import com.app.store.Store;
import com.app.widgets.dialog.HomeBuyAudioDialog;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.TestPurchase;

@RunWith(RobolectricTestRunner.class)
public class HomeTabFmNTest {

    private MainActivity ac;

    @Before
    public void setUp() {
        Backend.start();
        // Written ahead of every openHome, so each MainActivity the tests build finds the key
        // already stored.
        Store.puts(App.appContext, "pricacy_flag", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Returns -1 while a list has no adapter, so a wait on count(id) > 0 holds only once an
     * adapter with items is set.
     */
    private int count(int id) {
        RecyclerView.Adapter<?> a = ((RecyclerView) ac.findViewById(id)).getAdapter();
        return a == null ? -1 : a.getItemCount();
    }

    private void openHome() throws Exception {
        ac = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only these three lists and viewpager_b are awaited; the test that checks the other lists
        // waits for them itself.
        Backend.await(() -> count(R.id.rv_display01) > 0 && count(R.id.rv_display02) > 0 && count(R.id.rv_lycourse) > 0
                && ((ViewPager) ac.findViewById(R.id.viewpager_b)).getAdapter() != null);
    }

    /**
     * Scrolls, measures at exactly 720 wide and at most 2000 high, then lays out, so a holder is
     * bound for the position; findViewHolderForAdapterPosition returns null for a row that is not
     * laid out, and itemView would then throw.
     */
    private View row(int listId, int position) {
        RecyclerView list = ac.findViewById(listId);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeListsAreFilledFromTheServer() throws Exception {
        openHome();
        Backend.await(() -> count(R.id.rv_display001) > 0 && count(R.id.rv_display00) > 0 && count(R.id.rv_display00_middle) > 0
                && ((ViewPager) ac.findViewById(R.id.viewpager)).getAdapter() != null);
        // The expected sizes are the stub server's home data: three pager pages and 4, 3, 2, 4, 2,
        // 2 items in the six lists.
        assertEquals(3, ((ViewPager) ac.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(4, count(R.id.rv_display001));
        assertEquals(3, count(R.id.rv_display00));
        assertEquals(2, count(R.id.rv_display00_middle));
        assertEquals(4, count(R.id.rv_display01));
        assertEquals(2, count(R.id.rv_display02));
        assertEquals(2, count(R.id.rv_lycourse));
        View like = row(R.id.rv_display01, 0);
        assertEquals("静夜思", ((TextView) like.findViewById(R.id.tv_title1)).getText().toString());
    }

    @Test
    public void lockedItemOpensBuyDialogAndDoesNotPlay() throws Exception {
        String userId = Backend.login("13900000411").id;
        openHome();
        // "猜你喜欢": 静夜思 is in a free course, 望庐山瀑布 in course 2, which the user does not own.
        row(R.id.rv_display01, 1).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(buy instanceof HomeBuyAudioDialog);
        // The buy dialog must come without any activity having started, so the player was not
        // opened.
        assertNull(shadowOf(ac).getNextStartedActivity());
        View go = buy.findViewById(R.id.btn_saoma);
        // The button opens the buy link once the server's answer has arrived.
        Backend.await(() -> go.performClick() && shadowOf(ac).peekNextStartedActivity() != null);
        String shop = shadowOf(ac).getNextStartedActivity().getStringExtra("web_view_url");
        assertTrue(shop, shop.endsWith("h5/audio-shop"));

        // Row 0 is in a free course, so it starts the player directly.
        row(R.id.rv_display01, 0).performClick();
        assertEquals(AliyunPlayerSkinActivityHZ.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());

        // Paid by test code only: once the user owns course 2 the server unlocks its lessons.
        TestPurchase.own(Backend.start(), userId, "2");
        // openHome builds a new MainActivity, so the lists load again with the purchase in place
        // and row 1 now starts the player.
        openHome();
        row(R.id.rv_display01, 1).performClick();
        assertEquals(AliyunPlayerSkinActivityHZ.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerWebLinkOpensLoadHtmlAcWithItsBridge() throws Exception {
        openHome();
        ViewPager bottom = ac.findViewById(R.id.viewpager_b);
        // Clicking the first child of the bottom pager must start LoadHtmlAc with a web_view_url
        // that ends in h5/article-2.
        bottom.getChildAt(0).performClick();
        Intent web = shadowOf(ac).getNextStartedActivity();
        assertEquals(LoadHtmlAc.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("web_view_url");
        assertTrue(url, url.endsWith("h5/article-2"));

        // The same intent builds LoadHtmlAc, so the WebView's last loaded URL must equal the
        // extra.
        LoadHtmlAc page = Robolectric.buildActivity(LoadHtmlAc.class, web).setup().get();
        WebView wv = page.findViewById(R.id.wv_load);
        assertEquals(url, shadowOf(wv).getLastLoadedUrl());
        // The page must have registered an object under "jsinterface"; calling its backToHome must
        // start MainActivity with CHOOSE_PAGE "0" and finish the page.
        Object bridge = shadowOf(wv).getJavascriptInterface("jsinterface");
        assertNotNull(bridge);
        ((LoadHtmlAc.JavascriptInterfaces) bridge).backToHome();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("0", home.getStringExtra(MainActivity.CHOOSE_PAGE));
        assertTrue(page.isFinishing());
    }
}
