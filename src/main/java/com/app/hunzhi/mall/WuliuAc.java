/*
 * Shows shipping tracking for an order passed in the intent. initData takes the order number from
 * the serialized order and requests tracking data through getData under code 100 with an empty
 * callbackurl. Meanwhile it shows the first item's image and quantity. When the code-100 reply
 * arrives, it is read as a TreeMap for the courier name, waybill number and an optional tracking
 * page address. That address is loaded in the WebView set up by initView.
 */
package com.app.hunzhi.mall;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.base.BaseAc;
import com.app.hunzhi.model.bean.DingdanInfo;
import com.hunzhi.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.TreeMap;

public class WuliuAc extends BaseAc{

	private final String TAG = "AddressListAc";
	
	private WebView wv_load;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.ac_mall_wuliu);
	    
	    setTitle("我的订单");
	    
	    initView();
	    initData();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	}
	
	private void initView(){
	     wv_load = (WebView)findViewById(R.id.wv_load);
	     
	     // 支持javascript  
	     try{
	    	 // JavaScript and DOM storage let the tracking page run its scripts, wide viewport
	    	 // with overview mode fits it to the screen width, and LOAD_NO_CACHE fetches fresh
	    	 // content on each load.
	    	 WebSettings webSettings = wv_load.getSettings(); 
		     webSettings.setJavaScriptEnabled(true); 
		     webSettings.setDomStorageEnabled(true);
		     webSettings.setUseWideViewPort(true);
	    	 webSettings.setLoadWithOverviewMode(true);
	    	 webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	    	 webSettings.setBlockNetworkImage(false);
	    	 // Mixed-content compatibility lets an HTTPS page pull some HTTP resources; because
	    	 // the test is > 21, API 21 itself keeps the default.
	    	 if (Build.VERSION.SDK_INT > 21) {
	    		 webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
	    	 }
	     }catch(Exception e){
	    	 e.printStackTrace();
	    	 showToast("网页加载失败");
	     }
	}
	
	private void initData() {
		
		DingdanInfo.Memberorder memberorder = (DingdanInfo.Memberorder)(getIntent().getSerializableExtra("memberorder"));
		String ordernumber = memberorder.orderno;
		
		TreeMap<String,Object> treeMap = new TreeMap<String,Object>();
		treeMap.put("orderno", ordernumber);
		treeMap.put("callbackurl", "");
		getData("查看物流", treeMap, 100);
		
		ImageView iv_pic = (ImageView)findViewById(R.id.iv_pic);
		// Only the first item is shown, and the count label shows that item's quantity rather than
		// the number of items in the order.
		ImageLoader.getInstance().displayImage(memberorder.mallOrderItemVos.get(0).image, iv_pic);
		
		((TextView)findViewById(R.id.tv_num)).setText("共"+memberorder.mallOrderItemVos.get(0).quantity+"件");
	}

	@Override
	public void onSuccessResultHttpData(int operationtype, Object obj) {

		super.onSuccessResultHttpData(operationtype,obj);
		if(obj==null){
			return;
		}

		if (operationtype == 100) {
			
			// The reply is cast to a map keyed by field name; a missing courier or waybill key
			// shows as the text null after its label prefix.
			TreeMap<String,Object> obj01 = (TreeMap<String,Object>) obj;
			
			String logisticsUrl = (String)obj01.get("logisticsUrl");
			String expresscompany = (String)obj01.get("expresscompany");
			String expressnumber = (String)obj01.get("expressnumber");
			
			TextView tv_expresscompany = (TextView)findViewById(R.id.tv_expresscompany);
			TextView tv_expressnumber = (TextView)findViewById(R.id.tv_expressnumber);
			
			tv_expresscompany.setText("快递公司："+expresscompany);
			tv_expressnumber.setText("运单编号："+expressnumber);
			
			// With no tracking address the labels are still filled but the WebView stays blank.
			if(!TextUtils.isEmpty(logisticsUrl)){
				
				wv_load.loadUrl(logisticsUrl);
			}
		} 
	}
}
