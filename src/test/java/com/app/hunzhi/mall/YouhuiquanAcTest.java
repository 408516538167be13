/*
 * Checks the coupon screen's three tabs against the server's coupons for one user. At first, two
 * coupons are unused. After one is marked used and the other's end time is set to the past, a
 * freshly opened screen shows none unused, one used (without its use button) and one expired.
 */
package com.app.hunzhi.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.hunzhi.model.bean.LoginResult;
import com.google.gson.JsonObject;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YouhuiquanAcTest {

    /** The list of tab i ("未使用", "已使用", "已失效" ask for status i), once loaded. */
    private RecyclerView tab(YouhuiquanAc ac, int i) throws Exception {
        ((ViewPager) ac.findViewById(R.id.viewpager_huati_details)).setCurrentItem(i, false);
        // A one-element array lets the lambda store the list it finds, since a captured local must
        // stay effectively final.
        RecyclerView[] list = new RecyclerView[1];
        Backend.await(() -> {
            for (Fragment f : ac.getSupportFragmentManager().getFragments()) {
                // Each tab's fragment is told apart by its "status" argument. The loop reads
                // getArguments() on every fragment, so each one must have arguments.
                if (String.valueOf(i).equals(f.getArguments().getString("status"))) list[0] = f.getView().findViewById(R.id.rv_display01);
            }
            return list[0] != null && list[0].getAdapter() != null;
        });
        return list[0];
    }

    @Test
    public void couponsListedByStatus() throws Exception {
        LoginResult user = Backend.login("13900001110");
        RecyclerView unused = tab(Robolectric.buildActivity(YouhuiquanAc.class).setup().get(), 0);
        assertEquals(2, unused.getAdapter().getItemCount());
        assertTrue(Shop.texts(Shop.row(unused, 0)).contains("满50减10"));

        List<JsonObject> coupons = Shop.rows("coupons", "userId", user.id);
        // Status "1" puts the first coupon under the used tab.
        coupons.get(0).addProperty("couponstatus", "1");
        // An end time one second in the past moves the second coupon to the expired tab.
        coupons.get(1).addProperty("end", System.currentTimeMillis() - 1000);
        // A new screen is built because the one above already holds the old lists.
        YouhuiquanAc ac = Robolectric.buildActivity(YouhuiquanAc.class).setup().get();
        assertEquals(0, tab(ac, 0).getAdapter().getItemCount());
        RecyclerView used = tab(ac, 1);
        assertEquals(1, used.getAdapter().getItemCount());
        assertTrue(Shop.texts(Shop.row(used, 0)).contains("新人券"));
        assertEquals(View.GONE, Shop.row(used, 0).findViewById(R.id.tv_usebtn).getVisibility());
        RecyclerView expired = tab(ac, 2);
        assertEquals(1, expired.getAdapter().getItemCount());
        assertTrue(Shop.texts(Shop.row(expired, 0)).contains("图书券"));
    }
}
