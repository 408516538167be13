package com.app.hunzhi.ar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.common.h5hybrid.LoadHtmlAc;
import com.app.config.Constant;
import com.app.store.Store;
import com.app.utils.kit.AdrToolkit;
import com.app.hunzhi.ar.graph.Coordinate;
import com.app.hunzhi.ar.graph.ForceDirectedGraph;
import com.app.hunzhi.ar.graph.GraphView;
import com.app.widgets.dialog.ARBuyDialog;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.TreeMap;

import pl.droidsonroids.gif.GifDrawable;
import stubs.server.ArState;

@RunWith(RobolectricTestRunner.class)
public class ARHomeAcTest {
    private ARHomeAc ac;

    /** Opens the map and waits until the graph of all the server's cards is drawn; returns card id -> locked. */
    private TreeMap<String, Boolean> open() throws Exception {
        List<Coordinate> before = ForceDirectedGraph.getInstance().getCoordinates();
        ac = Robolectric.buildActivity(ARHomeAc.class).setup().get();
        ViewGroup layout = ac.findViewById(R.id.forceJsLayout);
        Backend.await(() -> cards(before) != null && layout.getChildAt(layout.getChildCount() - 1) instanceof GraphView);
        return cards(before);
    }

    private static TreeMap<String, Boolean> cards(List<Coordinate> old) {
        List<Coordinate> now = ForceDirectedGraph.getInstance().getCoordinates();
        if (now == old || now.size() != 6) return null;
        TreeMap<String, Boolean> locked = new TreeMap<>();
        for (Coordinate c : now) locked.put(c.getId(), c.isLocked());
        return locked;
    }

    /** The map draws every card of the server, locked ones as locked. */
    @Test
    public void drawsTheServersCards() throws Exception {
        Backend.login("13900101040");
        assertEquals("{1=false, 2=true, 3=true, 4=true, 5=true, 6=true}", open().toString());
        assertEquals(View.GONE, ac.findViewById(R.id.unlockGif).getVisibility());

        // off Wi-Fi the AR image pack waits for a tap; then all of its files are fetched and its version is kept
        View wait = ac.findViewById(R.id.downloadARSrcWait);
        Backend.await(() -> wait.getVisibility() == View.VISIBLE);
        wait.performClick();
        Backend.await(() -> ac.findViewById(R.id.ARClick).getVisibility() == View.VISIBLE);
        assertEquals(2, Store.gets(ac, "cardVersion", 0));
        assertEquals(6, new File(AdrToolkit.getDiskCacheDir(ac), "hunzhi/ar_image").list().length);
    }

    /** Every group's relations are drawn, and an open card of the first group opens its card dialog when tapped. */
    @Test
    public void firstGroupsOpenCardOpensItsDialog() throws Exception {
        Backend.login("13900101043");
        open();
        assertEquals(4, ForceDirectedGraph.getInstance().getEdges().size());
        ViewGroup layout = ac.findViewById(R.id.forceJsLayout);
        GraphView view = (GraphView) layout.getChildAt(layout.getChildCount() - 1);
        // a point of 李白's card (1) that no other card covers, as the view's own hit test finds it
        Method find = GraphView.class.getDeclaredMethod("findNode", float.class, float.class);
        find.setAccessible(true);
        float x = 0, y = 0;
        for (int i = 0; i < view.getWidth() * view.getHeight(); i++) {
            x = i % view.getWidth();
            y = i / view.getWidth();
            Coordinate hit = (Coordinate) find.invoke(view, x, y);
            if (hit != null && hit.getId().equals("1")) break;
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
        assertTrue(ac.getSupportFragmentManager().findFragmentByTag("ARCardDialog") instanceof ARCardDialog);
    }

    /** A new unlock plays the animation once, then tells the server it was shown, and the map shows the card open. */
    @Test
    public void showsANewUnlockOnceAndStoresIt() throws Exception {
        String user = Backend.login("13900101041").id;
        ArState.unlock(Backend.start(), user, "2");
        List<Coordinate> before = ForceDirectedGraph.getInstance().getCoordinates();
        ac = Robolectric.buildActivity(ARHomeAc.class).setup().get();
        ImageView gif = ac.findViewById(R.id.unlockGif);
        // the GIF plays once; when it ends the unlock is marked as shown on the server and the map is loaded again
        Backend.await(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return !ArState.pending(Backend.start(), user);
        });
        assertTrue(gif.getDrawable() instanceof GifDrawable);
        assertEquals(View.GONE, gif.getVisibility());
        Backend.await(() -> cards(before) != null);
        assertFalse(cards(before).get("2"));
    }

    /** While a card group is not bought, the AR button offers the book, with the server's link. */
    @Test
    public void unboughtGroupOffersTheBook() throws Exception {
        Backend.login("13900101042");
        open();
        ac.findViewById(R.id.ARClick).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ARBuyDialog);
        java.lang.reflect.Field link = ARBuyDialog.class.getDeclaredField("skipUrl");
        link.setAccessible(true);
        Backend.await(() -> {
            try {
                return !link.get(dialog).toString().contains("redirect.bookshop.example"); // the default until the server answers
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        dialog.findViewById(R.id.btn_buy).performClick();
        Intent web = shadowOf(ac).getNextStartedActivity();
        assertEquals(LoadHtmlAc.class.getName(), web.getComponent().getClassName());
        assertEquals(Constant.getBaseUrl() + "h5/book-shop", web.getStringExtra("web_view_url"));
    }
}
