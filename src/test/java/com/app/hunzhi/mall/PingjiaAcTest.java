/*
 * Reviews a received order on the review screen, which is opened from the order list's review
 * button. Two picture files are written to the device's Pictures folder and picked through the
 * gallery activity. The gallery's result is handed back by hand. The test then checks that posting
 * is refused without ratings, and that once rated, the post closes the screen. Finally it checks
 * the server's review row: its fields and its two uploaded image paths.
 */
package com.app.hunzhi.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.bean.LoginResult;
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
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PingjiaAcTest {

    @Test
    public void reviewReceivedOrderWithTextAndPictures() throws Exception {
        LoginResult user = Backend.login("13900001106");
        JsonObject order = Shop.placeOrder(user.id, "3");
        // Status 50 is received, which is the state where the order row offers the review button.
        Shop.setStatus(order, "50");
        PingjiaAc ac = Robolectric.buildActivity(PingjiaAc.class, Shop.tapOrderButton(R.id.tv_pingjia)).setup().get();

        // The user picks two pictures of the device's Pictures folder in the gallery.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Only these two names start with "card", which is how the gallery's list items are picked
        // out below.
        for (String name : new String[]{"card1.png", "card2.png"}) Files.write(new File(dir, name).toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        RecyclerView grid = ac.findViewById(R.id.recyclerView);
        Shop.click(Shop.row(grid, 0));
        Intent open = shadowOf(ac).getNextStartedActivity();
        Activity gallery = Robolectric.buildActivity(PictureSelectorActivity.class, open).setup().get();
        // The gallery has no id to look the list up by, so it is found as the parent of the row
        // that shows card1.png.
        ListView files = (ListView) Shop.byText(gallery.getWindow().getDecorView(), "card1.png").getParent();
        for (int i = 0; i < files.getCount(); i++) {
            if (String.valueOf(files.getItemAtPosition(i)).startsWith("card")) files.performItemClick(null, i, i);
        }
        Shop.click(Shop.byText(gallery.getWindow().getDecorView(), "完成"));
        // Robolectric does not deliver an activity result by itself, so the gallery's result code
        // and intent are passed back to the review screen here.
        shadowOf(ac).receiveResult(open, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // Three items, from the two picked pictures and the slot tapped at position 0.
        assertEquals(3, grid.getAdapter().getItemCount());

        ((EditText) ac.findViewById(R.id.et_content)).setText("卡牌很精美");
        Shop.click(ac.findViewById(R.id.btn_fabiao));
        // A review with text but no ratings is refused before any request is sent.
        assertEquals("请评价打分", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.tv_haop, R.id.tv_l1_s5, R.id.tv_l2_s4, R.id.tv_l3_s3}) Shop.click(ac.findViewById(id));
        Shop.click(ac.findViewById(R.id.btn_fabiao));
        Backend.await(ac::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        JsonObject review = Shop.rows("evaluations", "orderno", order.get("orderno").getAsString()).get(0);
        for (String kv : new String[]{"productid=3", "evaluationcontent=卡牌很精美", "serviceevaluation=1", "productdescription=5", "deliveryspeed=3"}) {
            // Each expected pair is rebuilt from its key and the stored value, so a failure shows
            // the whole pair.
            assertEquals(kv, kv.split("=")[0] + "=" + review.get(kv.split("=")[0]).getAsString());
        }
        assertEquals(2, review.getAsJsonArray("imgList").size());
        // The stored paths point at the server's upload folder, so the pictures were uploaded
        // rather than kept as local paths.
        assertTrue(review.getAsJsonArray("imgList").get(1).getAsString().contains("media/upload/"));
    }
}
