/*
 * Logs a user in, adds products 1 and 4 to the cart from their product screens, then opens the
 * cart screen and checks its total. It then deletes the first cart row and checks both the
 * server's cart rows and the total the screen shows.
 */
package com.app.hunzhi.mall;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.bean.LoginResult;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GouWuCheAcTest {

    @Test
    public void addTwoProductsThenRemoveOne() throws Exception {
        LoginResult user = Backend.login("13900001102");
        for (String id : new String[]{"1", "4"}) {
            Shop.click(Shop.product(id).findViewById(R.id.btn_add));
            Backend.await(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
            // Clearing the toast is needed because the next product shows the same text, so
            // without it the second wait would pass at once on the first toast.
            ShadowToast.reset();
        }
        GouWuCheAc cart = Robolectric.buildActivity(GouWuCheAc.class).setup().get();
        RecyclerView list = cart.findViewById(R.id.rv_display01);
        TextView total = ((View) cart.findViewById(R.id.btn_pay).getParent()).findViewById(R.id.tv_money_all);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("59.70", total.getText().toString());

        // Deleting row 0 leaves product 1, so row 0 was product 4, which is worth 59.70 - 39.80 =
        // 19.90. The wait below is on the server's rows because the delete completes
        // asynchronously.
        Shop.click(Shop.row(list, 0).findViewById(R.id.iv_delete));
        Backend.await(() -> Shop.rows("cart", "userId", user.id).size() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1", Shop.rows("cart", "userId", user.id).get(0).get("productid").getAsString());
        assertEquals("39.80", total.getText().toString());
    }
}
