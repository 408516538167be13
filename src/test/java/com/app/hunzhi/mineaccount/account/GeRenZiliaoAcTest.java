/*
 * Checks the profile editor against the stub backend. One test edits nickname, birthday and city,
 * saves, and reopens the screen to see the values loaded back. The city is picked through two
 * stacked CityListAcHZ screens whose results are handed back by hand, inner screen first. The
 * other test writes a JPEG into DCIM and goes from the profile to SetHeadAc to the picture
 * selector. It picks that file, then checks that the server and the local Store hold the same
 * base64 data URL. tapRow, click and find search the view tree because nothing is laid out or
 * identified for them.
 */
package com.app.hunzhi.mineaccount.account;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.store.Store;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.BackendServer;
import stubs.server.MineState;

@RunWith(RobolectricTestRunner.class)
public class GeRenZiliaoAcTest {

    @Test
    public void nicknameCityAndBirthdayAreSavedAndShownAgain() throws Exception {
        Backend.login("13900090006");
        GeRenZiliaoAc ac = Robolectric.buildActivity(GeRenZiliaoAc.class).setup().get();
        TextView nick = ac.findViewById(R.id.tv_nicheng), city = ac.findViewById(R.id.tv_diqu), day = ac.findViewById(R.id.tv_shengri);
        // Waits until the server's profile has filled the nickname before editing it.
        Backend.await(() -> "用户0006".contentEquals(nick.getText()));
        nick.setText("小诗人");
        day.performClick();
        // Presses the button labelled 选择 in the date dialog, which accepts the date it preset.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择");
        String birthday = day.getText().toString();
        // Only the format is checked because the date is the picker's preset; the value is kept to
        // compare after reloading.
        assertTrue(birthday.matches("\\d{4}年\\d{2}月\\d{2}日"));

        // 地区: province list, then the cities of 广东省; picking 深圳市 comes back through both screens.
        city.performClick();
        // Robolectric does not launch started activities, so each city level is built from its
        // captured intent and its result is replayed by hand.
        Intent toProvinces = shadowOf(ac).getNextStartedActivityForResult().intent;
        CityListAcHZ provinces = Robolectric.buildActivity(CityListAcHZ.class, toProvinces).setup().get();
        tapRow(provinces, "广东省");
        Intent toCities = shadowOf(provinces).getNextStartedActivityForResult().intent;
        CityListAcHZ cities = Robolectric.buildActivity(CityListAcHZ.class, toCities).setup().get();
        tapRow(cities, "深圳市");
        // Results are replayed inner first, so the province screen has received the city's result
        // before its own result is read and passed to the profile.
        shadowOf(provinces).receiveResult(toCities, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        shadowOf(ac).receiveResult(toProvinces, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
        assertEquals("广东省 深圳市", city.getText().toString());

        ac.findViewById(R.id.btn_baocun).performClick();
        // Saving finishes the screen after the server answers, and only then is the toast read.
        Backend.await(ac::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        GeRenZiliaoAc again = Robolectric.buildActivity(GeRenZiliaoAc.class).setup().get();
        TextView shownCity = again.findViewById(R.id.tv_diqu);
        // A new screen shows 请设置 until its load fills the city, so the wait rules out reading the
        // placeholder.
        Backend.await(() -> shownCity.length() > 0 && !"请设置".contentEquals(shownCity.getText()));
        assertEquals("小诗人", ((TextView) again.findViewById(R.id.tv_nicheng)).getText().toString());
        assertEquals("广东省 深圳市", shownCity.getText().toString());
        assertEquals(birthday, ((TextView) again.findViewById(R.id.tv_shengri)).getText().toString());
    }

    @Test
    public void avatarPickedFromGalleryIsUploaded() throws Exception {
        // The server handle is kept so the stored user can be read afterwards.
        BackendServer server = Backend.start();
        Backend.login("13900090007");
        // The picture selector lists files from shared storage, so the JPEG is written there
        // before any screen opens.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "me9.jpg"))) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        GeRenZiliaoAc profile = Robolectric.buildActivity(GeRenZiliaoAc.class).setup().get();
        profile.findViewById(R.id.iv_head_portrait).performClick();
        Intent toSetHead = shadowOf(profile).getNextStartedActivity();
        SetHeadAc ac = Robolectric.buildActivity(SetHeadAc.class, toSetHead).setup().get();
        // SetHeadAc starts the picker for a result as soon as it is created, with no click.
        Intent toGallery = shadowOf(ac).getNextStartedActivityForResult().intent;
        Activity gallery = Robolectric.buildActivity(PictureSelectorActivity.class, toGallery).setup().get();
        ListView files = find(gallery.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < files.getCount(); i++) {
            // Rows are matched by file name; performItemClick with a null view selects the row at
            // that index.
            if ("me9.jpg".equals(files.getItemAtPosition(i))) files.performItemClick(null, i, i);
        }
        // Hands the picker's result to SetHeadAc, which uploads the image and then finishes.
        shadowOf(ac).receiveResult(toGallery, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        Backend.await(ac::isFinishing);
        assertEquals("头像已更新", ShadowToast.getTextOfLatestToast());
        String url = MineState.user(server, "13900090007").get("imageUrl").getAsString();
        // The server stores the image inline as base64 JPEG data, and the local Store must keep
        // the identical string.
        assertTrue(url.startsWith("data:image/jpeg;base64,"));
        assertEquals(url, Store.getUserPhotoUrl(ac));
    }

    /**
     * A RecyclerView has no children until it is measured and laid out. This helper forces a
     * 1000×2000 layout before searching rows by city name, so only rows that fit in that area can
     * be tapped.
     */
    private static void tapRow(CityListAcHZ list, String name) throws Exception {
        RecyclerView rows = list.findViewById(R.id.rv_display01);
        Backend.await(() -> rows.getAdapter() != null);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_city_name)).getText())) row.performClick();
        }
        // Idles the main looper so work posted by the click runs before the caller looks for what
        // it started.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Finds the first Button in the tree, then presses the sibling with the given label; every
     * child of that button's parent must be a Button, or the cast throws.
     */
    private static void click(View v, String text) {
        Button b = find(v, Button.class);
        ViewGroup row = (ViewGroup) b.getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (text.contentEquals(((Button) row.getChildAt(i)).getText())) row.getChildAt(i).performClick();
        }
    }

    /**
     * Searches depth-first, the root included, and returns the first view of the type or null when
     * none matches.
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
