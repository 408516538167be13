package com.app.hunzhi.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.app.hunzhi.model.bean.LoginResult;
import com.google.gson.JsonObject;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DingdanCreateAcTest {

    /** The order screen for the product screen's "buy" with the given quantity. */
    private DingdanCreateAc buy(String productId, int quantity) throws Exception {
        ProductDetailsAc product = Shop.product(productId);
        for (int i = 1; i < quantity; i++) Shop.click(product.findViewById(R.id.tv_addbtn));
        Shop.click(product.findViewById(R.id.btn_buy));
        return Robolectric.buildActivity(DingdanCreateAc.class, shadowOf(product).getNextStartedActivity()).setup().get();
    }

    /** The order screen of a user with an address, once its address, postage and coupons have answered. */
    private DingdanCreateAc buyWithAddress(LoginResult user, String productId, int quantity) throws Exception {
        Shop.saveAddress(user.id);
        DingdanCreateAc create = buy(productId, quantity);
        TextView postage = create.findViewById(R.id.tv_yunfei);
        // the address (then the postage) and the order preview with its coupons answer apart: wait for all of them
        TextView coupon = create.findViewById(R.id.tv_youhuiq);
        Backend.await(() -> postage.length() > 0 && coupon.length() > 0 && create.getRuningNetworkAskNum() == 0);
        return create;
    }

    @Test
    public void orderWithAddressStaysUnpaid() throws Exception {
        LoginResult user = Backend.login("13900001103");
        DingdanCreateAc create = buyWithAddress(user, "1", 2);
        TextView postage = create.findViewById(R.id.tv_yunfei);
        TextView coupon = create.findViewById(R.id.tv_youhuiq);
        assertEquals("收货人：李四", ((TextView) create.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("满50减10", coupon.getText().toString());
        assertEquals("￥0.00", postage.getText().toString());
        assertEquals("￥69.6", ((TextView) create.findViewById(R.id.tv_money_all)).getText().toString());

        // The server hands out WeChat prepay parameters; the WeChat SDK finds no WeChat app and sends nothing.
        Shop.click(create.findViewById(R.id.btn_pay));
        Backend.await(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
        JsonObject order = Shop.rows("orders", "userId", user.id).get(0);
        assertEquals("20", order.get("status").getAsString());
        assertEquals("69.60", order.get("paymentmoney").getAsString());
        assertEquals("1", Shop.rows("coupons", "userId", user.id, "coupontitle", "新人券").get(0).get("couponstatus").getAsString());
    }

    /** The total is rounded as the server's charge is, not cut: three 19.90 with 5.00 postage, less 10, make 54.70. */
    @Test
    public void totalIsRoundedToTheServersCharge() throws Exception {
        DingdanCreateAc create = buyWithAddress(Backend.login("13900001113"), "4", 3);
        assertEquals("满50减10", ((TextView) create.findViewById(R.id.tv_youhuiq)).getText().toString());
        assertEquals("￥54.7", ((TextView) create.findViewById(R.id.tv_money_all)).getText().toString());
    }

    @Test
    public void submitWithoutAddressIsRefused() throws Exception {
        LoginResult user = Backend.login("13900001112");
        DingdanCreateAc create = buy("2", 1);
        Backend.await(() -> create.findViewById(R.id.tv_addarr).getVisibility() == View.VISIBLE);
        Shop.click(create.findViewById(R.id.btn_pay));
        assertEquals("收货地址不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(Shop.rows("orders", "userId", user.id).isEmpty());
    }
}
