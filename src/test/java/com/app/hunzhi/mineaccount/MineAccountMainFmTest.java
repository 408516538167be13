/*
 * Checks the account tab of the main screen against the server. Before the screen opens, the test
 * watches lesson 11 through the same request the player makes, so that the lesson shows up in the
 * history. It then waits for every asynchronous part of the tab before checking the user name, the
 * audio title, which rights are owned or locked, and the single history entry. Tapping that entry
 * must start the player activity.
 */
package com.app.hunzhi.mineaccount;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.MainActivity;
import com.app.hunzhi.homepage.play.AliyunPlayerSkinActivityHZ;
import com.app.network.http.HttpFactory;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class MineAccountMainFmTest {

    @Test
    public void showsRightsAndHistoryFromServer() throws Exception {
        Backend.login("13900090003");
        // The user watches lesson 11 (一年级 course, free), as the player's request does.
        TreeMap<String, String> lesson = new TreeMap<>();
        lesson.put("id", "11");
        AtomicBoolean watched = new AtomicBoolean();
        // The callback only sets a flag. The wait below makes the history exist on the server
        // before the tab asks for it.
        HttpFactory.getHttpData("获取课节", lesson, 1, new com.app.network.IHttpCallback() {
            public void onResponsSuccess(int code, Object data) { watched.set(true); }
            public void onResponsFailed(int code, com.app.network.HttpErrorInfo err) { }
            public void onResponsFinished(int code) { }
        });
        Backend.await(watched::get);

        MainActivity ac = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) ac.findViewById(R.id.rd4)).performClick();
        // Idling the main looper lets the tab switch attach the account fragment before the
        // fragments are searched.
        shadowOf(getMainLooper()).idle();
        View tab = null;
        for (Fragment f : ac.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineAccountMainFm) tab = f.getView();
        }
        RecyclerView history = tab.findViewById(R.id.rv_my_history);
        TextView audio = tab.findViewById(R.id.tv_qy_video_name);
        View owned = tab.findViewById(R.id.tv_status1), locked = tab.findViewById(R.id.iv_lock2);
        // Each part of the tab fills in from its own request, so the test waits until all four are
        // visible.
        Backend.await(() -> history.getAdapter() != null && audio.length() > 0 && owned.isShown() && locked.isShown());
        assertEquals("用户0003", ((TextView) tab.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("昆虫记", audio.getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.iv_lock1).getVisibility());
        assertEquals(1, history.getAdapter().getItemCount());
        // Zero specs are unspecified, and the layout that follows creates the child rows that
        // getChildAt reads.
        history.measure(0, 0);
        history.layout(0, 0, 1000, 1000);
        assertEquals("咏鹅", ((TextView) history.getChildAt(0).findViewById(R.id.tv_title1)).getText().toString());
        history.getChildAt(0).performClick();
        assertEquals(AliyunPlayerSkinActivityHZ.class.getName(),
                shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
    }
}
