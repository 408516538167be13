/*
 * Opens the logistics screen from a shipped order and checks the waybill number, courier and piece
 * count it shows. These come from the values that Shop.setStatus writes.
 */
package com.app.hunzhi.mall;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.app.hunzhi.model.bean.LoginResult;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WuliuAcTest {

    @Test
    public void viewLogisticsOfShippedOrder() throws Exception {
        LoginResult user = Backend.login("13900001108");
        Shop.setStatus(Shop.placeOrder(user.id, "4"), "40");
        // For status 40 the tv_wuliu button leads to the logistics screen.
        WuliuAc ac = Robolectric.buildActivity(WuliuAc.class, Shop.tapOrderButton(R.id.tv_wuliu)).setup().get();
        TextView number = ac.findViewById(R.id.tv_expressnumber);
        Backend.await(() -> number.length() > 0);
        assertEquals("运单编号：SF1234567890", number.getText().toString());
        assertEquals("快递公司：顺丰速运", ((TextView) ac.findViewById(R.id.tv_expresscompany)).getText().toString());
        // Shop.placeOrder always orders a quantity of one.
        assertEquals("共1件", ((TextView) ac.findViewById(R.id.tv_num)).getText().toString());
    }
}
