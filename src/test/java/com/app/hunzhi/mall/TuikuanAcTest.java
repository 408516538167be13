/*
 * Places an order for product 2 and marks it paid. The refund screen is opened from the order row,
 * and the test checks the item count and amount it shows. It then submits a remark and checks that
 * the server's order row has moved to status 60 with that remark.
 */
package com.app.hunzhi.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.app.hunzhi.model.bean.LoginResult;
import com.google.gson.JsonObject;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TuikuanAcTest {

    @Test
    public void requestRefundOfPaidOrder() throws Exception {
        LoginResult user = Backend.login("13900001107");
        JsonObject order = Shop.placeOrder(user.id, "2");
        Shop.setStatus(order, "30");
        // On a paid order (status 30) the tv_wuliu button opens the refund screen.
        TuikuanAc ac = Robolectric.buildActivity(TuikuanAc.class, Shop.tapOrderButton(R.id.tv_wuliu)).setup().get();
        assertTrue(Shop.texts(ac.getWindow().getDecorView()).contains("退款 共 1 件商品  合计："));
        assertTrue(Shop.texts(ac.getWindow().getDecorView()).contains("￥29.90"));

        ((EditText) ac.findViewById(R.id.tv_remark)).setText("买重了");
        Shop.click(ac.findViewById(R.id.btn_fabiao));
        // The screen closes only once the request has succeeded.
        Backend.await(ac::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals("60", order.get("status").getAsString());
        assertEquals("买重了", order.get("refundremark").getAsString());
    }
}
