/*
 * Opens the product screen for product 1 and checks its two images. It then switches to the
 * reviews page and finds the visible fragment in the fl_fragment container. There it checks the
 * good and middle review counts, and that the middle filter narrows the list to one review.
 */
package com.app.hunzhi.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailsAcTest {

    @Test
    public void imagesShowAndReviewsTabCountsAndFilters() throws Exception {
        Backend.start();
        ProductDetailsAc ac = Shop.product("1");
        assertEquals(2, ((ViewPager) ac.findViewById(R.id.viewpager)).getAdapter().getCount());
        // The user swipes to "评价" (a tap on the tab scrolls smoothly, which needs drawn frames).
        ((ViewPager) ac.findViewById(R.id.viewpager_huati_details)).setCurrentItem(1, false);
        // Running the main looper lets the page change show or hide the fragments before they are
        // searched.
        shadowOf(getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment f : ac.getSupportFragmentManager().getFragments()) {
            // Fragments stay in the manager when hidden, so only the one not hidden counts as
            // shown.
            if (f.getId() == R.id.fl_fragment && !f.isHidden()) shown = f;
        }
        assertTrue(shown instanceof ProDetailPinglunFm);
        View reviews = shown.getView();
        RecyclerView list = reviews.findViewById(R.id.rv_display01);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("好评(1)", ((TextView) reviews.findViewById(R.id.tv_tag1)).getText().toString());
        assertEquals("中评(1)", ((TextView) reviews.findViewById(R.id.tv_tag2)).getText().toString());

        Shop.click(reviews.findViewById(R.id.tv_tag2));
        // The filter triggers a new load, so the wait ends only when the list has dropped from two
        // reviews to one.
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(Shop.texts(Shop.row(list, 0)).contains("内容不错，物流有点慢。"));
    }
}
