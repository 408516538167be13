/*
 * Walks a user without membership through the VIP offers screen. The offer list loads, and tapping
 * the second offer starts VipPayAc with that offer's title and price. Pressing pay there starts no
 * further screen. VipPayAc exists only after the click has produced its intent, because the test
 * builds each activity from the intent the screen before it started.
 */
package com.app.hunzhi.mineaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipDetailAcTest {

    /**
     * Both overloads read a TextView's text as a String; this one searches inside a list row, the
     * other searches the whole activity.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity ac, int id) {
        return ((TextView) ac.findViewById(id)).getText().toString();
    }

    @Test
    public void opensAnOfferAndPayingLeavesItUnpaid() throws Exception {
        Backend.login("13912000003");
        VipDetailAc ac = Robolectric.buildActivity(VipDetailAc.class).setup().get();
        RecyclerView offers = ac.findViewById(R.id.rv_list);
        // Rows are created only once the offers answer, so the checks on child 1 wait until
        // exactly two rows exist.
        Backend.await(() -> offers.getChildCount() == 2);
        assertEquals("未开通会员", text(ac, R.id.tv_endtime));
        assertEquals("1年|298.00|全部课程畅学一年", text(offers.getChildAt(1), R.id.tv_time) + "|"
                + text(offers.getChildAt(1), R.id.tv_amount) + "|" + text(offers.getChildAt(1), R.id.tv_tips));

        offers.getChildAt(1).performClick();
        Intent pay = shadowOf(ac).getNextStartedActivity();
        assertEquals(VipPayAc.class.getName(), pay.getComponent().getClassName());
        VipPayAc payAc = Robolectric.buildActivity(VipPayAc.class, pay).setup().get();
        assertEquals("年度会员|298.00", text(payAc, R.id.tv_title) + "|"
                + text(payAc, R.id.tv_payamount));
        // The pay screen shows this toast on its own, before pay is pressed.
        Backend.await(() -> "暂不支持在线支付，会员未开通".equals(ShadowToast.getTextOfLatestToast()));

        payAc.findViewById(R.id.btn_pay).performClick();
        // A null intent means pressing pay opened nothing.
        assertNull(shadowOf(payAc).getNextStartedActivity());
    }
}
