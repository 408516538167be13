/*
 * Builds the order-confirmation screen from the cart items passed in the "data" extra, then drives
 * checkout through numbered server requests: 100 loads addresses, 200 previews the order, 300
 * quotes postage and 400 submits it. Each reply arrives in onSuccessResultHttpData, which updates
 * the shared fields address, postagemoney_d, facevalue_d, reachamount_d and customercouponid.
 * showAllMoney rebuilds the total from those fields, so it gives the same result whichever reply
 * comes last. Setting a non-null address requests a new postage quote when cart items exist. A
 * submitted order goes to PayFactory, and a message with what 100 on msgHandler ends the flow by
 * clearing the cart and returning result 11.
 */
package com.app.hunzhi.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.base.BaseAc;
import com.app.common.manager.WrapHeightLinearLayoutManager;
import com.app.hunzhi.model.adapter.recyclerview.DingDanChildAdapter;
import com.app.hunzhi.model.bean.CustomerAddressInfo;
import com.app.hunzhi.model.bean.DingdanSubmit;
import com.app.hunzhi.model.bean.MallCartInfo;
import com.app.hunzhi.model.bean.YouhuiquanInfo;
import com.app.network.HttpTaskUtils;
import com.app.utils.LogManager;
import com.app.utils.kit.ArraysUtils;
import com.app.widgets.dialog.ActionSheetDialog;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 创建订单
 */
public class DingdanCreateAc extends BaseAc implements View.OnClickListener {
	/**
	 * Static, so it can be reached from outside this activity, and replaced on each onCreate so it
	 * points to the newest instance; a message with what 100 on it is handled as payment success
	 * in onReceiveMessage.
	 */
	public static Handler msgHandler;

	private RecyclerView rv_display01;
	private View rl_addr;
	private View rl_hasaddr;
	private TextView tv_addarr;
	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_addr;
	private TextView tv_arrow;
	private TextView tv_money_all;
	private TextView tv_yunfei;
	private View rl_youhuiq;
	private TextView tv_youhuiq;
	private List<MallCartInfo.MallCart> mallCartList;
	/**
	 * Currently selected delivery address; null means none, which blocks submit and skips the
	 * postage request.
	 */
	private CustomerAddressInfo.CustomerAddress address;
	private List<YouhuiquanInfo.Coupons> coupons;
	/**
	 * Id of the chosen coupon, sent with the order; stays null when the preview returns no
	 * coupons.
	 */
	private String customercouponid;//优惠券
	/**
	 * Discount and threshold both start at 0, so with no coupon the check money_pro >= 0 holds and
	 * subtracting 0 leaves the total unchanged.
	 */
	private Double facevalue_d = 0d;//降价
	private Double reachamount_d = 0d;//消费满足
	/**
	 * Postage from reply 300; it is 0 until that reply arrives, so earlier totals exclude it.
	 */
	private Double postagemoney_d = 0d;//运费

	/**
	 * Holds two meanings in turn: the goods subtotal set in initData, then the full payable amount
	 * set by showAllMoney.
	 */
	private double money_pro;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		msgHandler = getMessageHandler();
		setContentView(R.layout.ac_dingdan_create);
		setTitle("我的订单");
		// The list may be null if the extra is missing; initData then sends no order preview and
		// only the address request runs.
		mallCartList = (List<MallCartInfo.MallCart>) getIntent().getSerializableExtra("data");
		LogManager.i("  mallCartList:" + mallCartList);
		initView();
		initData();
	}

	private void initView() {
		rv_display01 = (RecyclerView) findViewById(R.id.rv_display01);
		WrapHeightLinearLayoutManager layoutManager = new WrapHeightLinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rv_display01.setLayoutManager(layoutManager);
		rv_display01.setHasFixedSize(false);
		rv_display01.setNestedScrollingEnabled(false);//禁止RecyclerView滚动

		rl_addr = findViewById(R.id.rl_addr);
		rl_addr.setOnClickListener(this);
		rl_hasaddr = findViewById(R.id.rl_hasaddr);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_addr = (TextView) findViewById(R.id.tv_addr);
		tv_arrow = (TextView) findViewById(R.id.tv_arrow);
		tv_addarr = (TextView) findViewById(R.id.tv_addarr);
		tv_money_all = (TextView) findViewById(R.id.tv_money_all);
		tv_yunfei = (TextView) findViewById(R.id.tv_yunfei);
		rl_youhuiq = findViewById(R.id.rl_youhuiq);
		rl_youhuiq.setOnClickListener(this);
		tv_youhuiq = (TextView) findViewById(R.id.tv_youhuiq);
	}

	private void initData() {
		// Both requests are sent without waiting for each other; showAllMoney copes with either
		// reply coming first because it rebuilds the total from fields.
		getAddress();
		if (mallCartList != null) {
			LogManager.i("  mallCartList:" + mallCartList.size());
			JSONArray jsonArray = new JSONArray();
			money_pro = 0;
			// Each cart line becomes an object with productid, quantity and productpropid; for
			// example 2 units at 19.90 add 39.80 to money_pro.
			for (MallCartInfo.MallCart mallproduct : mallCartList) {
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("productid", mallproduct.productid);
					jsonObject.put("quantity", mallproduct.quantity);
					try {
						// productpropid is optional: if the item has no property object, the
						// exception is caught here and the entry is still added without that key.
						jsonObject.put("productpropid", mallproduct.mallProductProp.id);
					} catch (Exception e) {
						e.printStackTrace();
					}
					jsonArray.put(jsonObject);

					// The entry is already in jsonArray at this point, so a price or quantity that
					// fails to parse leaves the item out of the displayed subtotal but not out of
					// the request.
					double price = Double.parseDouble(mallproduct.mallProduct.price);
					money_pro += price * Integer.parseInt(mallproduct.quantity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Shown unrounded until showAllMoney replaces it after the preview or postage reply.
			tv_money_all.setText("￥" + money_pro);
			TreeMap<String, String> hashMap = new TreeMap<>();
			hashMap.put("productinfo", jsonArray.toString());
			// Reply handled as type 200, which fills the item list and preselects a coupon.
			getData("商城-申请订单", hashMap, 200);
		}
	}

	/**
	 * 地址列表
	 */
	private void getAddress() {
		getData("商城-地址列表", null, 100);
	}

	private void getYunfei() {
		// Postage depends on the address, so nothing is requested until one is set.
		if (address == null) return;
		if (mallCartList != null) {
			LogManager.i("  mallCartList:" + mallCartList.size());
			JSONArray jsonArray = new JSONArray();
			for (MallCartInfo.MallCart mallproduct : mallCartList) {
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("productid", mallproduct.productid);
					jsonObject.put("quantity", mallproduct.quantity);
					try {
						jsonObject.put("productpropid", mallproduct.mallProductProp.id);
					} catch (Exception e) {
						e.printStackTrace();
					}
					jsonArray.put(jsonObject);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			TreeMap<String, String> hashMap = new TreeMap<>();
			hashMap.put("productinfo", jsonArray.toString());
			hashMap.put("addressid", address.id);
			// Reply handled as type 300, which stores the postage and recomputes the total.
			getData("运费", hashMap, 300);
		}
	}

	/**
	 * 提交订单
	 */
	private void submit() {
		// Checked before anything is built, so an order is never sent without an address id.
		if (address == null) {
			showToast("收货地址不能为空");
			return;
		}
		if (mallCartList != null) {
			LogManager.i("  mallCartList:" + mallCartList.size());
			JSONArray jsonArray = new JSONArray();
			for (MallCartInfo.MallCart mallproduct : mallCartList) {
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("productid", mallproduct.productid);
					jsonObject.put("quantity", mallproduct.quantity);
					try {
						jsonObject.put("productpropid", mallproduct.mallProductProp.id);
					} catch (Exception e) {
						e.printStackTrace();
					}
					jsonArray.put(jsonObject);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The remark is read at submit time, so edits made up to the tap are included.
			EditText tv_remark = (EditText) findViewById(R.id.tv_remark);
			String remark = tv_remark.getText().toString();
			TreeMap<String, String> hashMap = new TreeMap<>();
			hashMap.put("productinfo", jsonArray.toString());
			hashMap.put("addressid", address.id);
			// Null when no coupon was offered; TreeMap accepts null values, so the key is still
			// put in the map.
			hashMap.put("customercouponid", customercouponid);
			hashMap.put("remark", remark);
			// Reply handled as type 400; payment only starts if it carries a non-empty orderno.
			getData("商城-提交订单", hashMap, 400);
		}
	}

	@Override
	public void onSuccessResultHttpData(int requestType, Object data) {
		super.onSuccessResultHttpData(requestType, data);
		// A null payload is ignored for every request type, leaving the current state untouched.
		if (data == null) {
			return;
		}
		if (requestType == 100) {
			CustomerAddressInfo customerAddressInfo = (CustomerAddressInfo) data;
			List<CustomerAddressInfo.CustomerAddress> customerAddress = customerAddressInfo.customerAddress;
			if (ArraysUtils.isNotEmpty(customerAddress)) {
				// Every address whose isdefault is "1" is applied in turn, so with several the
				// last one wins, and each one sends its own postage request.
				for (CustomerAddressInfo.CustomerAddress bean : customerAddress) {
					if ("1".equals(bean.isdefault)) {
						refreshAddressView(bean);
					}
				}
				// Falls back to the first address only if no default was applied; an address
				// already set before this reply also prevents the fallback.
				if (address == null) {
					refreshAddressView(customerAddress.get(0));
				}
			} else {
				// An empty list clears the address and shows the add-address prompt.
				refreshAddressView(null);
			}
		} else if (requestType == 200) {
			DingdanSubmit dingdanSubmit = (DingdanSubmit) data;
			refreshData(dingdanSubmit);
		} else if (requestType == 300) {
			TreeMap<String, Object> data_yunfei = (TreeMap<String, Object>) data;
			String str = "￥" + data_yunfei.get("postagemoney");
			tv_yunfei.setText(str);
			// Parsed from the value's string form, so a value of 5 becomes 5.0.
			postagemoney_d = Double.parseDouble(data_yunfei.get("postagemoney") + "");
			showAllMoney();
		} else if (requestType == 400) {
			DingdanSubmit dingdanSubmit = (DingdanSubmit) data;
			if (!TextUtils.isEmpty(dingdanSubmit.orderno)) {
				pay(dingdanSubmit.orderno);
			}
		}
	}

	private void pay(String orderno) {
		// The callback does nothing; completion is handled when a message with what 100 arrives on
		// msgHandler.
		PayFactory.getInstance().pay(this, orderno, new PayFactory.ICallBackLinstener() {
			@Override
			public void callback() {

			}
		});
	}

	private void deleteGWChe() {
		if (ArraysUtils.isNotEmpty(mallCartList)) {
			for (MallCartInfo.MallCart cart : mallCartList) {
				TreeMap<String, String> map = new TreeMap<>();
				map.put("cartid", cart.cartid);
				// One request per item, with no listener and request type 0, so replies are not
				// processed here.
				HttpTaskUtils.getData("删除购物车", map, null, 0, null);
			}
		}
	}

	@Override
	public void onReceiveMessage(int what, Object data) {
		super.onReceiveMessage(what, data);
		if (what == 100) {//"支付成功"
			paySuccess();
		}
	}

	private void paySuccess() {
		try {
			Intent intent = new Intent(this, MyDingdanAc.class);
			// FLAG_ACTIVITY_SINGLE_TOP reuses the order list if it is already on top instead of
			// stacking a second copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			deleteGWChe();
			if (!isFinishing()) {
				// Result 11 tells GouWuCheAc, which started this screen with request code 11, to
				// close as well.
				setResult(11);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void refreshAddressView(CustomerAddressInfo.CustomerAddress customerAddress) {
		// Stored before the views change; passing null clears it, so submit is refused until a new
		// address is set.
		this.address = customerAddress;
		if (customerAddress != null) {
			tv_name.setText("收货人：" + customerAddress.receivername);
			tv_phone.setText("手机号：" + customerAddress.receivermobile);
			tv_addr.setText("地址：" + customerAddress.receiveraddress);
			tv_arrow.setText("");
			rl_hasaddr.setVisibility(View.VISIBLE);
			tv_arrow.setVisibility(View.VISIBLE);
			tv_addarr.setVisibility(View.GONE);
			// Requests a fresh postage quote for the new address, provided cart items exist.
			getYunfei();
		} else {
			tv_name.setText("");
			tv_phone.setText("");
			tv_addr.setText("");
			rl_hasaddr.setVisibility(View.GONE);
			tv_arrow.setVisibility(View.GONE);
			tv_addarr.setVisibility(View.VISIBLE);
		}
	}

	private void refreshData(DingdanSubmit dingdanSubmit) {
		// Items come from the server preview, not from the passed cart list.
		DingDanChildAdapter adapter = new DingDanChildAdapter(this, dingdanSubmit.orderitems);
		rv_display01.setAdapter(adapter);
		coupons = dingdanSubmit.coupons;
		if (ArraysUtils.isNotEmpty(coupons)) {
			rl_youhuiq.setVisibility(View.VISIBLE);
			tv_youhuiq.setText(dingdanSubmit.coupons.get(0).coupondescription);
			// The first coupon is preselected and applied at once; the user can change it through
			// showYHQDialog.
			customercouponid = dingdanSubmit.coupons.get(0).customercouponid;
			facevalue_d = Double.parseDouble(coupons.get(0).facevalue);
			reachamount_d = Double.parseDouble(coupons.get(0).reachamount);
			showAllMoney();
		} else {
			rl_youhuiq.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rl_addr) {
			Intent intent = new Intent(this, AddressListAc.class);
			// Request code 100 here is the activity request, separate from HTTP request type 100.
			startActivityForResult(intent, 100);
		} else if (id == R.id.btn_pay) {
			//支付
			submit();
		} else if (id == R.id.rl_youhuiq) {
			showYHQDialog();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogManager.i("onActivityResult  requestCode:" + requestCode + "  data:" + data);
		if (requestCode == 100 && data != null) {
			CustomerAddressInfo.CustomerAddress customerAddress = null;
			try {
				// A missing or wrongly typed "address" extra leaves customerAddress null, which
				// clears the current address.
				customerAddress = (CustomerAddressInfo.CustomerAddress) data.getSerializableExtra("address");
			} catch (Exception e) {
				e.printStackTrace();
			}
			LogManager.i("onActivityResult  customerAddress:" + customerAddress);
			refreshAddressView(customerAddress);
		}
	}

	/**
	 * 显示优惠券选择对话框
	 */
	private void showYHQDialog() {
		// Coupons are only filled by the preview reply, so before it arrives the tap does nothing.
		if (ArraysUtils.isEmpty(coupons)) {
			return;
		}
		List<String> data = new ArrayList<>();
		for (YouhuiquanInfo.Coupons coupon : coupons) {
			data.add(coupon.coupondescription);
		}
		ActionSheetDialog dialog = new ActionSheetDialog(this, data);
		dialog.setOnItemClickListener(new ActionSheetDialog.OnItemClickListener() {
			@Override
			public void onItemClick(int position, String item) {
				// position indexes coupons directly because the labels were added in the same
				// order.
				customercouponid = coupons.get(position).customercouponid;
				tv_youhuiq.setText(coupons.get(position).coupondescription);
				facevalue_d = Double.parseDouble(coupons.get(position).facevalue);
				reachamount_d = Double.parseDouble(coupons.get(position).reachamount);
				showAllMoney();
			}
		});
		dialog.show();
	}

	private void showAllMoney() {
		String money = "";
		// Starts from postage and re-adds every item, so repeated calls never stack discounts;
		// mallCartList is non-null here because each path to this method follows a request that is
		// only sent when the list exists.
		money_pro = postagemoney_d;

		for (MallCartInfo.MallCart mallproduct : mallCartList) {
			try {
				double price = Double.parseDouble(mallproduct.mallProduct.price);
				money_pro += price * Integer.parseInt(mallproduct.quantity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		LogManager.i("showYHQDialog  money_pro:" + money_pro);
		try {
			// The threshold is compared with the total including postage; for example goods 50
			// plus postage 10 gives 60, so a coupon needing 59 applies and a face value of 10
			// leaves 50.
			if (money_pro >= reachamount_d) {
				money_pro -= facevalue_d;
			}
			LogManager.i("showYHQDialog  money_pro:" + money_pro + "   facevalue:" + facevalue_d);
			// Rounded to two decimals, so 64.69999999999999 (three 19.90 and 5.00 postage) shows as 64.7.
			money = Math.round(money_pro * 100) / 100.0 + "";
			LogManager.i("showYHQDialog  money_pro:" + money_pro + "   money:" + money);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		tv_money_all.setText("￥" + money);
	}
}
