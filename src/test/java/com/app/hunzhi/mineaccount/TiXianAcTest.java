/*
 * Tests withdrawals from the wallet. Each test logs in its own user and seeds a balance of 20.00,
 * then checks that the amount field and the hint are prefilled with it. Above the balance, the
 * request is refused with a toast: the screen stays open and the balance and withdrawal list are
 * unchanged. Within the balance, the screen closes, and the amount is taken off the balance and
 * recorded as a withdrawal.
 */
package com.app.hunzhi.mineaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;
import stubs.server.LegacyState;

@RunWith(RobolectricTestRunner.class)
public class TiXianAcTest {

    /**
     * Set by withBalance, then used by each test to read that user's server state.
     */
    private String me;

    private TiXianAc withBalance(String mobile, String balance) throws Exception {
        me = Backend.login(mobile).id;
        LegacyState.wallet(Backend.start(), me, balance, true);
        TiXianAc ac = Robolectric.buildActivity(TiXianAc.class).setup().get();
        EditText amount = ac.findViewById(R.id.tv_amount);
        // The amount field is filled asynchronously with the whole balance, so its value is
        // checked only after the wait.
        Backend.await(() -> amount.getText().length() > 0);
        assertEquals(balance, amount.getText().toString());
        assertEquals("可提现金额 " + balance + " 元", ((TextView) ac.findViewById(R.id.tv_content)).getText().toString());
        return ac;
    }

    @Test
    public void aWithdrawalBeyondTheBalanceIsRefused() throws Exception {
        TiXianAc ac = withBalance("13912000004", "20.00");
        ((EditText) ac.findViewById(R.id.tv_amount)).setText("20.01");
        ac.findViewById(R.id.btn_baocun).performClick();
        Backend.await(() -> "可提现金额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ac.isFinishing());
        BackendServer server = Backend.start();
        // The empty text after "|" means no withdrawal was recorded.
        assertEquals("20.00|", LegacyState.balance(server, me) + "|" + LegacyState.withdrawals(server, me));
    }

    @Test
    public void aWithdrawalWithinTheBalanceIsRequestedAndTakenFromIt() throws Exception {
        TiXianAc ac = withBalance("13912000014", "20.00");
        ((EditText) ac.findViewById(R.id.tv_amount)).setText("12.5");
        ac.findViewById(R.id.btn_baocun).performClick();
        Backend.await(ac::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        BackendServer server = Backend.start();
        // 20.00 - 12.5 leaves 7.50, and the amount is stored with two decimals as 12.50.
        assertEquals("7.50|12.50:0", LegacyState.balance(server, me) + "|" + LegacyState.withdrawals(server, me));
    }
}
