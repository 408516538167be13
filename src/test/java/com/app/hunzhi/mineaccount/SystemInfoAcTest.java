/*
 * Reads the values of rows 4 and 5 of the system info list and checks that they show the channel
 * code and name.
 */
package com.app.hunzhi.mineaccount;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemInfoAcTest {

    /** The channel rows show the manifest's CHANNEL and CHANNEL_NAME as values, not as headers. */
    @Test
    public void showsTheChannel() {
        SystemInfoAc ac = Robolectric.buildActivity(SystemInfoAc.class).setup().get();
        ListView list = ac.findViewById(R.id.lv_system);
        String[] rows = new String[2];
        for (int i = 0; i < 2; i++) {
            // Passing null as the recycled view makes the adapter inflate a fresh row for each
            // position.
            TextView value = list.getAdapter().getView(4 + i, null, list).findViewById(R.id.tv_value);
            rows[i] = value.getText().toString();
        }
        assertEquals("official 官方", rows[0] + " " + rows[1]);
    }
}
