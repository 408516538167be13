/*
 * Drives the mall's address list through add, edit and delete against the stub backend, checking
 * the server's address rows through Shop.rows. pickRegion handles the region picker one level per
 * name. It builds the picker from the caller's started intent, taps the row holding that level's
 * name, and recurses into the next level. It then hands the picker's result back to the caller, so
 * the choice flows up from the deepest level. save taps save and waits for the detail screen to
 * finish with the saved toast.
 */
package com.app.hunzhi.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.bean.LoginResult;
import com.google.gson.JsonObject;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressListAcTest {

    /** Taps the named row on each level of the region picker; the choice goes back up to the caller. */
    private void pickRegion(Activity caller, int level, String... names) throws Exception {
        Intent open = shadowOf(caller).getNextStartedActivity();
        CityListAc ac = Robolectric.buildActivity(CityListAc.class, open).setup().get();
        RecyclerView list = ac.findViewById(R.id.rv_display01);
        // The adapter is set only once region data arrives, so rows are not searched before then.
        Backend.await(() -> list.getAdapter() != null);
        int i = 0;
        while (!Shop.texts(Shop.row(list, i)).contains(names[level])) i++;
        Shop.click(Shop.row(list, i));
        // Tapping a level other than the last starts the next level's picker, which the recursive
        // call builds from this picker's started intent.
        if (level + 1 < names.length) pickRegion(ac, level + 1, names);
        // Delivered after the recursion, so each level passes on what the deeper one returned:
        // district to city, city to province, province to the detail screen.
        shadowOf(caller).receiveResult(open, shadowOf(ac).getResultCode(), shadowOf(ac).getResultIntent());
    }

    private void save(AddressDetailAc ac) throws Exception {
        Shop.click(Shop.byText(ac.getWindow().getDecorView(), "保存"));
        Backend.await(ac::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addEditAndDeleteAddress() throws Exception {
        LoginResult user = Backend.login("13900001109");
        ActivityController<AddressListAc> controller = Robolectric.buildActivity(AddressListAc.class).setup();
        AddressListAc ac = controller.get();
        RecyclerView list = ac.findViewById(R.id.rv_display01);
        Backend.await(() -> list.getAdapter() != null);
        // A new user starts with no addresses.
        assertEquals(0, list.getAdapter().getItemCount());

        Shop.click(Shop.byText(ac.getWindow().getDecorView(), "添加新地址"));
        AddressDetailAc add = Robolectric.buildActivity(AddressDetailAc.class, shadowOf(ac).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.tv_name)).setText("王五");
        ((EditText) add.findViewById(R.id.tv_phone)).setText("13900001109");
        ((EditText) add.findViewById(R.id.tv_dizhi)).setText("科技园1栋");
        Shop.click(add.findViewById(R.id.tv_city));
        pickRegion(add, 0, "广东省", "深圳市", "南山区");
        save(add);
        JsonObject a = Shop.rows("addresses", "userId", user.id).get(0);
        assertEquals("广东省深圳市南山区440305", a.get("receiverprovince").getAsString() + a.get("receivercity").getAsString()
                + a.get("receiverdistrict").getAsString() + a.get("areaid").getAsString());
        // The first address is saved as the default.
        assertEquals("1", a.get("isdefault").getAsString());

        // Pausing and resuming makes the list load again, bringing in the saved row.
        controller.pause().resume();
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        Shop.click(Shop.row(list, 0).findViewById(R.id.tv_editbtn));
        AddressDetailAc edit = Robolectric.buildActivity(AddressDetailAc.class, shadowOf(ac).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.tv_dizhi)).setText("科技园2栋");
        save(edit);
        // Editing updates the existing row rather than adding a second.
        assertEquals(1, Shop.rows("addresses", "userId", user.id).size());
        assertEquals("科技园2栋南山区", a.get("receiveraddress").getAsString() + a.get("receiverdistrict").getAsString());

        controller.pause().resume();
        Backend.await(() -> Shop.texts(Shop.row(list, 0)).contains("科技园2栋"));
        Shop.click(Shop.row(list, 0).findViewById(R.id.iv_delete));
        // Deleting removes the server row and empties the list.
        Backend.await(() -> Shop.rows("addresses", "userId", user.id).isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void backWithNoListGivesNoAddressBack() throws Exception {
        Backend.start(); // a guest's list is refused
        AddressListAc ac = Robolectric.buildActivity(AddressListAc.class).setup().get();
        // Waits for the refused list request to settle, so back is pressed with no list loaded.
        Backend.await(() -> ac.getRuningNetworkAskNum() == 0);
        ac.onBackPressed();
        assertTrue(ac.isFinishing());
        // No address was chosen, so the result stays canceled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(ac).getResultCode());
    }
}
