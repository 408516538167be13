/*
 * Tests the shop's browsing and search screens against the test backend. The first test loads the
 * mall home fragment into a bare host activity and checks the counts of banners, categories and
 * products. It then follows a tap from the second category to its product list, and from the first
 * product there to the intent for the product screen. The second test checks that an empty search
 * is refused and that a name search lists the matching product.
 */
package com.app.hunzhi.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MallMainFmTest {

    @Test
    public void browseCategoryAndOpenProduct() throws Exception {
        Backend.login("13900001101");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MallMainFm fm = new MallMainFm();
        // commitNow attaches the fragment synchronously, so getView() below is already non-null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fm).commitNow();
        RecyclerView categories = fm.getView().findViewById(R.id.rv_display00);
        RecyclerView products = fm.getView().findViewById(R.id.rv_display01);
        ViewPager banners = fm.getView().findViewById(R.id.viewpager);
        // All three adapters are set only after their requests answer, so the counts are read only
        // once every adapter exists.
        Backend.await(() -> categories.getAdapter() != null && products.getAdapter() != null && banners.getAdapter() != null);
        assertEquals(2, banners.getAdapter().getCount());
        assertEquals(3, categories.getAdapter().getItemCount());
        assertEquals(4, products.getAdapter().getItemCount());
        assertTrue(Shop.texts(Shop.row(products, 0)).contains("小学必背古诗75首"));

        Shop.click(Shop.row(categories, 1));
        // A tap only records the started intent in Robolectric, so the category screen is built by
        // hand from that intent.
        ProCategoryDetailAc category = Robolectric.buildActivity(ProCategoryDetailAc.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = category.findViewById(R.id.rv_procate);
        Backend.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Shop.texts(Shop.row(list, 0)).contains("扫一扫，诗人活起来"));

        Shop.click(Shop.row(list, 0));
        Intent product = shadowOf(category).getNextStartedActivity();
        assertEquals(ProductDetailsAc.class.getName(), product.getComponent().getClassName());
        // Product "3" is the single product listed under the second category.
        assertEquals("3", product.getStringExtra("productid"));
    }

    @Test
    public void searchByProductName() throws Exception {
        // No login is needed here, so the backend is only started.
        Backend.start();
        MallSearchAc ac = Robolectric.buildActivity(MallSearchAc.class).setup().get();
        Shop.click(ac.findViewById(R.id.tv_search));
        // An empty query is refused with a toast before any request is made, so no wait is needed.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) ac.findViewById(R.id.et_search)).setText("论语");
        Shop.click(ac.findViewById(R.id.tv_search));
        RecyclerView list = ac.findViewById(R.id.rv_display01);
        Backend.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Shop.texts(Shop.row(list, 0)).contains("论语（少儿诵读本）"));
    }
}
