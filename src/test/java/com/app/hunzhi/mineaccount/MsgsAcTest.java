/*
 * Checks that opening a message marks it read on the server and in the list. The list is loaded
 * twice, before and after the tap, because a shown iv_state is what marks a read message.
 */
package com.app.hunzhi.mineaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.LegacyState;

@RunWith(RobolectricTestRunner.class)
public class MsgsAcTest {

    private static RecyclerView messages() throws Exception {
        MsgsAc ac = Robolectric.buildActivity(MsgsAc.class).setup().get();
        RecyclerView list = ac.findViewById(R.id.rv_display01);
        // The wait is on laid-out children rather than the adapter, since the rows are read with
        // getChildAt below.
        Backend.await(() -> list.getChildCount() == 2);
        return list;
    }

    @Test
    public void aReadMessageIsMarkedRead() throws Exception {
        String me = Backend.login("13912000005").id;
        RecyclerView list = messages();
        View text = list.getChildAt(1);
        assertEquals("欢迎加入", ((TextView) text.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(text.findViewById(R.id.iv_state).isShown());

        text.performClick();
        // The opened message has id "1" on the server. Message "2" must stay unread.
        Backend.await(() -> LegacyState.read(Backend.start(), me, "1"));
        assertFalse(LegacyState.read(Backend.start(), me, "2"));
        // A new screen is opened so that the read state is loaded again from the server.
        RecyclerView again = messages();
        assertTrue(again.getChildAt(1).findViewById(R.id.iv_state).isShown());
        assertFalse(again.getChildAt(0).findViewById(R.id.iv_state).isShown());
    }
}
