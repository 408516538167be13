package com.app.hunzhi.mall;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.component.application.App;
import com.app.network.HttpTaskUtils;
import com.google.gson.JsonObject;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import stubs.server.ShopState;

/** Helpers shared by the shop tests. */
final class Shop {
    static List<JsonObject> rows(String table, String... kv) {
        return ShopState.rows(Backend.start(), table, kv);
    }

    /** The product screen, once the product has loaded. */
    static ProductDetailsAc product(String id) throws Exception {
        ProductDetailsAc ac = Robolectric.buildActivity(ProductDetailsAc.class,
                new Intent(App.appContext, ProductDetailsAc.class).putExtra("productid", id)).setup().get();
        Backend.await(() -> ((TextView) ac.findViewById(R.id.tv_price)).length() > 0);
        return ac;
    }

    /** Saves a new address of the logged-in user through the app's request channel; returns its server row. */
    static JsonObject saveAddress(String userId) throws Exception {
        TreeMap<String, String> a = new TreeMap<>();
        a.put("receivername", "李四");
        a.put("receivermobile", "13800000000");
        a.put("receiveraddress", "西湖路2号");
        int n = rows("addresses", "userId", userId).size();
        HttpTaskUtils.getData("商城-地址保存", a, null, 0, null);
        Backend.await(() -> rows("addresses", "userId", userId).size() > n);
        return rows("addresses", "userId", userId).get(n);
    }

    /** Places an order of one piece through the app's request channel; returns the server's (unpaid) order row. */
    static JsonObject placeOrder(String userId, String productId) throws Exception {
        TreeMap<String, String> o = new TreeMap<>();
        o.put("productinfo", "[{\"productid\":\"" + productId + "\",\"quantity\":\"1\"}]");
        o.put("addressid", saveAddress(userId).get("id").getAsString());
        int n = rows("orders", "userId", userId).size();
        HttpTaskUtils.getData("商城-提交订单", o, null, 0, null);
        Backend.await(() -> rows("orders", "userId", userId).size() > n);
        return rows("orders", "userId", userId).get(n);
    }

    /** Test-only: moves an order on as payment and the shop would (30 paid, 40 shipped, 50 received). */
    static void setStatus(JsonObject order, String status) {
        order.addProperty("status", status);
        order.addProperty("expresscompany", "顺丰速运");
        order.addProperty("expressnumber", "SF1234567890");
    }

    /** The "全部" tab's list of my orders, once loaded. */
    static RecyclerView allOrders(MyDingdanAc ac) throws Exception {
        RecyclerView list = ac.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_display01);
        Backend.await(() -> list.getAdapter() != null);
        return list;
    }

    /** Opens my orders, taps a button of the first order and returns the intent it starts. */
    static Intent tapOrderButton(int buttonId) throws Exception {
        MyDingdanAc ac = Robolectric.buildActivity(MyDingdanAc.class).setup().get();
        click(row(allOrders(ac), 0).findViewById(buttonId));
        return shadowOf(ac).getNextStartedActivity();
    }

    /** The visible text views under v. */
    static List<TextView> textViews(View v) {
        List<TextView> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).length() > 0) out.add((TextView) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(textViews(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        for (TextView t : textViews(v)) out.add(t.getText().toString());
        return out;
    }

    static View byText(View v, String text) {
        return textViews(v).get(texts(v).indexOf(text));
    }

    /** Row i of a list, laid out. */
    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(i);
    }

    static void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }
}
