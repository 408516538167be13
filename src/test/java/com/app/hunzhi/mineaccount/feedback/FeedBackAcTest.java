/*
 * Checks the feedback form against the stub server. The first test writes a PNG into Pictures and
 * adds it through the grid's first cell and the picture selector. It then submits text and
 * picture, and fetches the uploaded image back from the server to check it is a PNG. The second
 * test presses submit with nothing typed and expects a toast and an unchanged count of feedback
 * rows. find walks the view tree because the picker's views are looked up by type.
 */
package com.app.hunzhi.mineaccount.feedback;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import stubs.server.BackendServer;
import stubs.server.MineState;

@RunWith(RobolectricTestRunner.class)
public class FeedBackAcTest {

    @Test
    public void feedbackWithPictureReachesServer() throws Exception {
        BackendServer server = Backend.start();
        Backend.login("13900090005");
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "shot9.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FeedBackAc ac = Robolectric.buildActivity(FeedBackAc.class).setup().get();
        // Runs the work posted during creation before the form is filled.
        shadowOf(getMainLooper()).idle();
        ((EditText) ac.findViewById(R.id.et_content)).setText("播放页面希望能调节字号9");
        RecyclerView grid = (RecyclerView) ac.findViewById(R.id.recyclerView);
        // Forces a layout pass so the grid creates its cells; the first cell opens the picker.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(0).performClick();

        // The picker lists the picture; the user checks it and confirms.
        Intent open = shadowOf(ac).peekNextStartedActivityForResult().intent;
        assertEquals(PictureSelectorActivity.class.getName(), open.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, open).setup().get();
        ListView files = find(picker.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < files.getCount(); i++) {
            if ("shot9.png".equals(files.getItemAtPosition(i))) files.performItemClick(null, i, i);
        }
        find(picker.getWindow().getDecorView(), Button.class).performClick(); // 完成
        shadowOf(ac).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(getMainLooper()).idle();
        // One picked picture plus the starting cell gives two items.
        assertEquals(2, grid.getAdapter().getItemCount());

        ac.findViewById(R.id.btn_fabiao).performClick();
        Backend.await(() -> "发表成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        List<JsonObject> sent = MineState.rows(server, "feedback");
        // The last row is this submission; rows from other tests stay in the shared server state.
        JsonObject mine = sent.get(sent.size() - 1);
        assertEquals("播放页面希望能调节字号9", mine.get("content").getAsString());
        // Image paths are stored with a {base} placeholder, which is replaced by the server's
        // address to fetch the file.
        String image = mine.get("images").getAsString().replace("{base}", server.baseUrl());
        try (InputStream in = new URL(image).openStream()) {
            // In the PNG signature, bytes 1 to 3 are the ASCII letters PNG.
            assertEquals("PNG", new String(in.readAllBytes(), 1, 3)); // the picture itself arrived
        }
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        BackendServer server = Backend.start();
        // The count is read first because rows persist between tests on the same server.
        int before = MineState.rows(server, "feedback").size();
        FeedBackAc ac = Robolectric.buildActivity(FeedBackAc.class).setup().get();
        shadowOf(getMainLooper()).idle();
        ac.findViewById(R.id.btn_fabiao).performClick();
        // Lets the click's validation run and post its toast before it is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, MineState.rows(server, "feedback").size());
    }

    /**
     * Searches depth-first, root included, and returns the first view of the type or null.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
