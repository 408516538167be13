/*
 * Scans a PC-login code and confirms it, and the server's answer is that the code has expired. The
 * screen then shows the expired message, hides the confirm button, shows the rescan button and
 * stays open.
 */
package com.app.hunzhi.mineaccount.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QRCodeLoginAcTest {

    @Test
    public void scannedPcLoginIsRefusedAsExpired() throws Exception {
        Backend.login("13900090010");
        // The scanned code arrives in the code extra.
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), QRCodeLoginAc.class).putExtra("code", "90a1b2c3");
        QRCodeLoginAc ac = Robolectric.buildActivity(QRCodeLoginAc.class, scanned).setup().get();
        ac.findViewById(R.id.tv_bottombtn).performClick();
        View rescan = ac.findViewById(R.id.tv_scanbtn);
        // The rescan button becomes visible only after the server's answer is handled, so the test
        // waits on it.
        Backend.await(() -> rescan.getVisibility() == View.VISIBLE);
        assertEquals("二维码已失效\n请重新扫描", ((TextView) ac.findViewById(R.id.tv_text)).getText().toString());
        assertEquals(View.GONE, ac.findViewById(R.id.tv_bottombtn).getVisibility());
        assertFalse(ac.isFinishing());
    }
}
