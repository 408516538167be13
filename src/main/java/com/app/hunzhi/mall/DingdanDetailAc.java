/*
 * Shows a placed order read-only, reusing the order-creation layout with the pay button hidden,
 * the arrow invisible and the remark field disabled. The order number from the "orderno" extra is
 * sent as request type 100, and the single reply fills the address, items, first coupon, postage
 * and paid amount straight from the server, with no totals computed locally.
 */
package com.app.hunzhi.mall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.base.BaseAc;
import com.app.common.manager.WrapHeightLinearLayoutManager;
import com.app.hunzhi.model.adapter.recyclerview.DingDanChildAdapter;
import com.app.hunzhi.model.bean.CustomerAddressInfo;
import com.app.hunzhi.model.bean.DingdanDetail;
import com.app.hunzhi.model.bean.MallCartInfo;
import com.app.utils.LogManager;
import com.app.utils.kit.ArraysUtils;
import com.hunzhi.app.R;

import java.util.List;
import java.util.TreeMap;

/**
 * 订单详情
 */
public class DingdanDetailAc extends BaseAc implements View.OnClickListener {

	private RecyclerView rv_display01;
	private View rl_addr;
	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_addr;
	private TextView tv_arrow;
	private TextView tv_money_all;
	private TextView tv_yunfei;
	private View rl_youhuiq;
	private TextView tv_youhuiq;
	private TextView tv_remark;
	private List<MallCartInfo.MallCart> mallCartList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same layout as DingdanCreateAc, so views that only make sense while ordering are hidden
		// or disabled in initView.
		setContentView(R.layout.ac_dingdan_create);
		setTitle("我的订单");
		mallCartList = (List<MallCartInfo.MallCart>) getIntent().getSerializableExtra("data");
		LogManager.i("  mallCartList:" + mallCartList);
		initView();
		initData();
	}

	private void initView() {
		// A placed order offers no pay action.
		findViewById(R.id.btn_pay).setVisibility(View.GONE);
		rv_display01 = (RecyclerView) findViewById(R.id.rv_display01);
		WrapHeightLinearLayoutManager layoutManager = new WrapHeightLinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rv_display01.setLayoutManager(layoutManager);
		rv_display01.setHasFixedSize(false);
		rv_display01.setNestedScrollingEnabled(false);//禁止RecyclerView滚动

		rl_addr = findViewById(R.id.rl_addr);
		rl_addr.setOnClickListener(this);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_addr = (TextView) findViewById(R.id.tv_addr);
		tv_arrow = (TextView) findViewById(R.id.tv_arrow);
		tv_arrow.setVisibility(View.INVISIBLE);

		tv_money_all = (TextView) findViewById(R.id.tv_money_all);
		tv_yunfei = (TextView) findViewById(R.id.tv_yunfei);
		rl_youhuiq = findViewById(R.id.rl_youhuiq);
		rl_youhuiq.setOnClickListener(this);
		tv_youhuiq = (TextView) findViewById(R.id.tv_youhuiq);

		tv_remark = (TextView) findViewById(R.id.tv_remark);
		// Disabled so the stored remark can be shown but not edited.
		tv_remark.setEnabled(false);
	}

	private void initData() {
		// Sent as is, even when the extra is missing and orderno is null.
		String orderno = getIntent().getStringExtra("orderno");
		TreeMap<String, String> hashMap = new TreeMap<>();
		hashMap.put("orderno", orderno);
		getData("订单详情", hashMap, 100);
	}

	@Override
	public void onSuccessResultHttpData(int requestType, Object data) {
		super.onSuccessResultHttpData(requestType, data);
		if (data == null) {
			return;
		}
		if (requestType == 100) {
			DingdanDetail dingdanSubmit = (DingdanDetail) data;
			// Address and items both come from the one detail reply, so they are filled together.
			refreshAddressView(dingdanSubmit.mallOrderAddress);
			refreshData(dingdanSubmit);
		}
	}

	private void refreshAddressView(CustomerAddressInfo.CustomerAddress customerAddress) {
		// A null address leaves the views as the layout defines them; nothing is hidden.
		if (customerAddress != null) {
			tv_name.setText("收货人：" + customerAddress.receivername);
			tv_phone.setText("手机号：" + customerAddress.receivermobile);
			tv_addr.setText("地址：" + customerAddress.receiveraddress);
			tv_arrow.setText("");
		}
	}

	private void refreshData(DingdanDetail dingdanSubmit) {
		// Items come from mallorder.mallOrderItemVos in the detail reply, not from the cart extra.
		DingDanChildAdapter adapter = new DingDanChildAdapter(this, dingdanSubmit.mallorder.mallOrderItemVos);
		rv_display01.setAdapter(adapter);
		// Both the coupon holder and its list are checked before use; only the first coupon is
		// shown.
		if (dingdanSubmit.mallUserCoupon != null && ArraysUtils.isNotEmpty(dingdanSubmit.mallUserCoupon.coupons)) {
			rl_youhuiq.setVisibility(View.VISIBLE);
			tv_youhuiq.setText(dingdanSubmit.mallUserCoupon.coupons.get(0).coupondescription);
		} else {
			rl_youhuiq.setVisibility(View.GONE);
		}

		String str = "￥" + dingdanSubmit.mallorder.postagemoney;
		tv_yunfei.setText(str);
		// The paid amount is shown as the server sends it, not recomputed from items, postage and
		// coupon.
		tv_money_all.setText("￥" + dingdanSubmit.mallorder.paymentmoney);
		// An empty remark hides the field entirely instead of showing a blank disabled box.
		if (!TextUtils.isEmpty(dingdanSubmit.mallorder.remark)) {
			tv_remark.setText(dingdanSubmit.mallorder.remark);
			tv_remark.setVisibility(View.VISIBLE);
		} else {
			tv_remark.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

}
