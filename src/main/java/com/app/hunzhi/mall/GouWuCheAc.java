/*
 * Loads the user's cart as request type 100 and lists it through GouWuCheAdapter, which holds the
 * items and their checked state. Messages arriving in onReceiveMessage keep the screen in step:
 * MSG_WHAT_REFRESH carries the current list to recompute the checked total and the select-all box,
 * and MSG_WHAT_DELETE carries a cart id to delete on the server. Paying hands the checked items to
 * DingdanCreateAc under request code 11, and this screen closes when that activity returns result
 * 11.
 */
package com.app.hunzhi.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.base.BaseAc;
import com.app.hunzhi.model.adapter.recyclerview.GouWuCheAdapter;
import com.app.hunzhi.model.bean.MallCartInfo;
import com.app.utils.kit.ArraysUtils;
import com.hunzhi.app.R;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 购物车
 */
public class GouWuCheAc extends BaseAc implements View.OnClickListener {

    /**
     * Public message codes for onReceiveMessage; the refresh message must carry the item list and
     * the delete message a cart id string.
     */
    public static final int MSG_WHAT_REFRESH = 222;
    public static final int MSG_WHAT_DELETE = 333;
    private final String TAG = "GouWuCheAc";
    private RecyclerView rv_display01;
    GouWuCheAdapter caseAdapter;
    private CheckBox checkbox_all;
    private TextView tv_money_all;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_gouwuche);
        setTitle("购物车");
        initView();
        initData();
    }

    private void initView() {
        rv_display01 = (RecyclerView) findViewById(R.id.rv_display01);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_display01.setLayoutManager(layoutManager);
        checkbox_all = (CheckBox) findViewById(R.id.checkbox_all);
        checkbox_all.setOnClickListener(this);
        tv_money_all = (TextView) findViewById(R.id.tv_money_all);
    }

    private void initData() {
        getData("商城-购物车", new TreeMap<String, String>(), 100);
    }

    //数据请求成功回调方法
    @Override
    public void onSuccessResultHttpData(int requestType, Object data) {
        super.onSuccessResultHttpData(requestType, data);
        if (data == null) {
            return;
        }
        if (requestType == 100) {
            MallCartInfo caseListInfo = (MallCartInfo) data;
            refreshData(caseListInfo);
        }
    }

    private void refreshData(MallCartInfo caseListInfo) {
        // Replaces any previous adapter on each cart reply; the pay and select-all handlers read
        // whichever adapter is current.
        caseAdapter = new GouWuCheAdapter(this,caseListInfo.mallCarts);
        rv_display01.setAdapter(caseAdapter);
        caseAdapter.refreshData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_pay) {//立即缴费
            // Before the cart reply there is no adapter, so the tap is ignored.
            if (null==caseAdapter)return;
            List<MallCartInfo.MallCart> data = caseAdapter.getData();

            List<MallCartInfo.MallCart> mallCarts = new ArrayList<>();

            for (MallCartInfo.MallCart mallCart : data) {
                if (mallCart.checked) {
                    mallCarts.add(mallCart);
                }
            }
            // Only checked items go forward; if none are checked the user is told and nothing
            // starts.
            if (ArraysUtils.isEmpty(mallCarts)) {
                showToast("请先选择商品");
                return;
            }
            Bundle bundle = new Bundle();
            // ArrayList is Serializable, so the cast holds; "data" is the key DingdanCreateAc
            // reads.
            bundle.putSerializable("data", (Serializable) mallCarts);
            startAcForResult(DingdanCreateAc.class, bundle, 11);
        } else if (id == R.id.checkbox_all) {
            if (caseAdapter == null) return;
            // The box's state after the click decides the direction: checked selects every item,
            // unchecked clears them.
            if (checkbox_all.isChecked()) {
                caseAdapter.checkAll();
            } else {
                caseAdapter.uncheckAll();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 11: the request this screen made and the result DingdanCreateAc sets
        // after payment.
        if (requestCode == 11 && resultCode == 11) {
            finish();
        }
    }

    @Override
    public void onReceiveMessage(int what, Object data) {
        super.onReceiveMessage(what, data);
        if (what == MSG_WHAT_REFRESH) {
            List<MallCartInfo.MallCart> models = (List<MallCartInfo.MallCart>) data;
            Double total_money = 0d;
            boolean isAllChecked = true;
            // Sums quantity times price over checked items; any unchecked item turns select-all
            // off, while an empty list leaves it on.
            for (MallCartInfo.MallCart mallCart : models) {
                if (mallCart.checked) {
                    total_money += Double.parseDouble(mallCart.quantity) * Double.parseDouble(mallCart.mallProduct.price);
                } else {
                    isAllChecked = false;
                }
            }
            checkbox_all.setChecked(isAllChecked);
            // Always two decimals; for example 3 items at 19.9 give about 59.7, shown as 59.70.
            DecimalFormat df = new DecimalFormat("######0.00");
            tv_money_all.setText(df.format(total_money));
        } else if (what == MSG_WHAT_DELETE) {
            String cartId = (String) data;
            TreeMap<String, String> stringStringTreeMap = new TreeMap<>();
            stringStringTreeMap.put("cartid", cartId);
            // The deletion runs on the server as request type 200.
            getData("删除购物车", stringStringTreeMap, 200);
        }
    }
}
