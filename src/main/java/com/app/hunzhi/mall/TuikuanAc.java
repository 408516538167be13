/*
 * Shows an order passed in the intent as a refund form and sends a refund request for all of its
 * items. initData reads the serialized order into memberorder and fills the item list and price
 * labels from it. tuikuan later reads the same field and packs each item's product id and quantity
 * into a JSON array. It sends that array with the order number and typed remark through getData
 * under code 100. When a non-null reply for code 100 reaches onSuccessResultHttpData, the screen
 * shows a toast and closes.
 */
package com.app.hunzhi.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.base.BaseAc;
import com.app.hunzhi.model.adapter.recyclerview.DingDanChildAdapter;
import com.app.hunzhi.model.bean.DingdanInfo;
import com.hunzhi.app.R;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TuikuanAc extends BaseAc implements View.OnClickListener{

	private final String TAG = "AddressListAc";
	
	private RecyclerView				rv_display01;
	
	/**
	 * Read from the intent extra "memberorder" in initData; when the extra is missing it stays
	 * null, the labels stay unset and tuikuan returns without sending anything.
	 */
	private DingdanInfo.Memberorder memberorder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.ac_mall_tuikuan);
	    
	    setTitle("申请退款");
	    
	    initView();
	    initData();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	}
	
	private void initView(){
		rv_display01 = 	(RecyclerView)findViewById(R.id.rv_display01);
		
		LinearLayoutManager llm = new LinearLayoutManager(this);
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		rv_display01.setLayoutManager(llm);
	}
	
	private void initData() {
		
		memberorder = (DingdanInfo.Memberorder)(getIntent().getSerializableExtra("memberorder"));
		
		if(memberorder != null){
			((TextView)findViewById(R.id.tv_time)).setText("订单时间："+memberorder.paymenttime);
			
			// The count label uses the size of the same list the adapter shows, and both the
			// subtotal and total labels show productmoney.
			DingDanChildAdapter adapter = new DingDanChildAdapter(this,memberorder.mallOrderItemVos);
			rv_display01.setAdapter(adapter);
			
			((TextView)findViewById(R.id.tv_num)).setText("退款 共 "+memberorder.mallOrderItemVos.size()
					+" 件商品  合计：");
			((TextView)findViewById(R.id.tv_money)).setText("￥"+memberorder.productmoney);
			
			((TextView)findViewById(R.id.tv_tv_moneyall)).setText("￥"+memberorder.productmoney);
		}
	}
	
	@Override
	public void onSuccessResultHttpData(int operationtype, Object obj) {

		super.onSuccessResultHttpData(operationtype,obj);
		// A null reply is ignored, so the form stays open.
		if(obj==null){
			return;
		}

		if (operationtype == 100) {
			
			showToast("申请成功");
			
			finish();
		} 
	}
	
	private void tuikuan(){
		
		if(memberorder == null){
			return;
		}
		
		// Each item becomes one object with productid and quantity; an item whose put throws is
		// logged and left out while the rest are still sent.
		JSONArray jsonarray_product = new JSONArray();
		for (DingdanInfo.MallOrderItem item : memberorder.mallOrderItemVos) {
			try{
				JSONObject type = new JSONObject();
				type.put("productid",item.productid);
				type.put("quantity",item.quantity);
				jsonarray_product.put(type);

			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		String remark = ((EditText)findViewById(R.id.tv_remark)).getText().toString();
		
		// The product array goes in as its JSON string, e.g. [{"productid":7,"quantity":2}],
		// alongside the order number and the remark text.
		TreeMap<String,Object> map = new TreeMap<String,Object>();
		map.put("orderno", memberorder.orderno);
		map.put("productinfo", jsonarray_product.toString());
		map.put("remark", remark);
		// Code 100 tags this request so the reply handler above knows to toast and finish.
		getData("申请退款",map, 100);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {


		// A click on the view with id btn_fabiao is the only case that sends the request.
		case R.id.btn_fabiao:

			tuikuan();
			break;

		default:
			break;

		}
	}
}
