/*
 * Drives the "my orders" screen through two order lifecycles, each with a fresh user and an order
 * placed through the app's own request channel. An unpaid order can be opened to show its detail
 * and then cancelled, which closes it and returns its stock. An order moved to shipped can be
 * confirmed as received, and a "buy again" tap then puts its product into the cart. The buttons
 * tv_shouhuo and tv_wuliu do different things depending on the order's status.
 */
package com.app.hunzhi.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
public class MyDingdanAcTest {

    /**
     * Reads a product's stock from the first server row with that id. It throws if no row matches.
     */
    private static int stock(String productId) {
        return Shop.rows("products", "id", productId).get(0).get("stock").getAsInt();
    }

    @Test
    public void openAndCancelUnpaidOrder() throws Exception {
        LoginResult user = Backend.login("13900001104");
        JsonObject order = Shop.placeOrder(user.id, "2");
        MyDingdanAc ac = Robolectric.buildActivity(MyDingdanAc.class).setup().get();
        RecyclerView list = Shop.allOrders(ac);
        View row = Shop.row(list, 0);
        assertTrue(Shop.texts(row).contains("订单编号：" + order.get("orderno").getAsString()));
        assertTrue(Shop.texts(row).contains("付款"));

        Shop.click(row);
        DingdanDetailAc detail = Robolectric.buildActivity(DingdanDetailAc.class, shadowOf(ac).getNextStartedActivity()).setup().get();
        TextView total = detail.findViewById(R.id.tv_money_all);
        Backend.await(() -> total.length() > 0);
        // The shipping charge of ￥6.00 makes up part of the total, so the product itself is 35.90
        // - 6.00 = 29.90. The receiver name comes from the address saved by Shop.placeOrder.
        assertEquals("￥35.90 ￥6.00 收货人：李四", total.getText() + " " + ((TextView) detail.findViewById(R.id.tv_yunfei)).getText()
                + " " + ((TextView) detail.findViewById(R.id.tv_name)).getText());

        int stock = stock("2");
        // On an unpaid order this button cancels it. The stock is read first so that the one piece
        // restored by the cancel can be counted.
        Shop.click(row.findViewById(R.id.tv_shouhuo));
        Backend.await(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
        // The order row is read again after the cancel, so this check relies on the returned row
        // showing the server's later changes.
        assertEquals("10", order.get("status").getAsString());
        assertEquals(stock + 1, stock("2"));
        Backend.await(() -> Shop.texts(Shop.row(list, 0)).contains("交易关闭"));
        assertEquals(View.GONE, Shop.row(list, 0).findViewById(R.id.rl_btns).getVisibility());
    }

    @Test
    public void confirmReceiptOfShippedOrderThenBuyAgain() throws Exception {
        LoginResult user = Backend.login("13900001105");
        // Status 40 is shipped. setStatus also fills in the express company and number.
        Shop.setStatus(Shop.placeOrder(user.id, "4"), "40");
        MyDingdanAc ac = Robolectric.buildActivity(MyDingdanAc.class).setup().get();
        RecyclerView list = Shop.allOrders(ac);
        assertTrue(Shop.texts(Shop.row(list, 0)).contains("查看物流"));

        Shop.click(Shop.row(list, 0).findViewById(R.id.tv_shouhuo));
        Backend.await(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("50", Shop.rows("orders", "userId", user.id).get(0).get("status").getAsString());
        Backend.await(() -> Shop.texts(Shop.row(list, 0)).contains("评价"));

        // After receipt, the same row button adds the product to the cart and opens the cart
        // screen.
        Shop.click(Shop.row(list, 0).findViewById(R.id.tv_wuliu));
        Backend.await(() -> shadowOf(ac).peekNextStartedActivity() != null);
        assertEquals(GouWuCheAc.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
        assertEquals("4", Shop.rows("cart", "userId", user.id).get(0).get("productid").getAsString());
    }
}
