/*
 * Checks the chat screen after its history has finished loading. Sending blank text is refused
 * with a toast. Sending real text adds one row that shows the text on the right-hand side.
 */
package com.app.hunzhi.mineaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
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
public class ZiXunAcTest {

    /**
     * Fills the input and presses send; the same path serves both the empty and the real message.
     */
    private static void send(ZiXunAc ac, String words) {
        ((EditText) ac.findViewById(R.id.et_msg)).setText(words);
        ac.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void aSentMessageShowsInTheChat() throws Exception {
        Backend.login("13912000006");
        ZiXunAc ac = Robolectric.buildActivity(ZiXunAc.class).setup().get();
        // Waits for the end-of-history toast so loading has finished before anything is sent.
        Backend.await(() -> "已经全部加载完毕".equals(ShadowToast.getTextOfLatestToast()));
        send(ac, "");
        assertEquals("消息为空", ShadowToast.getTextOfLatestToast());

        send(ac, "你好，请问怎么开通会员？");
        RecyclerView chat = ac.findViewById(R.id.rv_display01);
        Backend.await(() -> chat.getChildCount() == 1);
        // The right-hand layout holds the user's own message.
        assertTrue(chat.getChildAt(0).findViewById(R.id.ll_msg_r).isShown());
        assertEquals("你好，请问怎么开通会员？", ((TextView) chat.getChildAt(0).findViewById(R.id.tv_content_r)).getText().toString());
    }
}
