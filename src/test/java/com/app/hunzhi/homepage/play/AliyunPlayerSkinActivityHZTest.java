package com.app.hunzhi.homepage.play;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class AliyunPlayerSkinActivityHZTest {

    private static void send(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_pinglun_content)).setText(text);
        dialog.findViewById(R.id.tv_pinglun_send).performClick();
    }

    /**
     * Waits until the list's first row, laid out, shows this text (a comment row, or a reply row inside it). The list
     * is looked up on each try: each answer of a reload of the comments binds new rows, with new reply lists in them.
     */
    private static View awaitRow(Supplier<RecyclerView> list, String text) throws InterruptedException {
        View[] row = new View[1];
        Backend.await(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView.ViewHolder h = list.get() == null ? null : list.get().findViewHolderForAdapterPosition(0);
            row[0] = h == null ? null : h.itemView;
            return row[0] != null && ((TextView) row[0].findViewById(R.id.tv_content)).getText().toString().contains(text);
        });
        return row[0];
    }

    @Test
    public void postsACommentAndAReplyThatShowInTheList() throws Exception {
        Backend.login("13900060002");
        AliyunPlayerSkinActivityHZ ac = AliyunPlayerSkinActivityAudioTest.open(AliyunPlayerSkinActivityHZ.class, "1", "1", "11").get();
        TextView title = ac.findViewById(R.id.tv_titletop);
        // the lesson's answer starts the load of its comments; let that load end (no comments yet: the list is hidden)
        // before commenting, or its answer may come after the comment's own reload and be counted with it
        RecyclerView comments = ac.commentListFm.getView().findViewById(R.id.rv_display01);
        Backend.await(() -> "咏鹅".contentEquals(title.getText()) && comments.getVisibility() == View.INVISIBLE);

        ac.findViewById(R.id.et_msg).performClick();
        send("讲得真好");
        View row = awaitRow(() -> comments, "讲得真好");
        assertEquals("1", ((TextView) ac.findViewById(R.id.tv_listsize)).getText().toString());

        row.findViewById(R.id.tv_pinglun).performClick();
        send("我也觉得");
        Backend.await(() -> {
            RecyclerView.ViewHolder h = comments.findViewHolderForAdapterPosition(0);
            return h != null && h.itemView != row;
        });
        awaitRow(() -> {
            RecyclerView.ViewHolder h = comments.findViewHolderForAdapterPosition(0);
            return h == null ? null : h.itemView.findViewById(R.id.rv_display01);
        }, "我也觉得");
    }
}
