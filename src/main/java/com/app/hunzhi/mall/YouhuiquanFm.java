/*
 * Lists coupons of one status. create stores the status string in the arguments bundle.
 * onCreateView inflates the list layout, sets up a vertical RecyclerView and sends the status to
 * getData under code 100. The code-100 reply is cast to YouhuiquanInfo, and its coupons become a
 * new adapter that replaces any earlier list.
 */
package com.app.hunzhi.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.base.BaseFm;
import com.app.hunzhi.model.adapter.recyclerview.MallYouhuiquanAdapter;
import com.app.hunzhi.model.bean.YouhuiquanInfo;
import com.hunzhi.app.R;

import java.util.TreeMap;

public class YouhuiquanFm extends BaseFm{

	private final String TAG = "YouhuiquanFm";
	
	private View			fmview;
	
	private RecyclerView	rv_display01;
	
	/**
	 * Build instances through this factory: initData reads status from getArguments(), which is
	 * null on a fragment created without setArguments, so that read would throw.
	 */
	public static YouhuiquanFm create(String status) {
	
		YouhuiquanFm fragment = new YouhuiquanFm();
        Bundle args = new Bundle();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.fmview = 		inflater.inflate(R.layout.fm_dingdan_my, null);
		// The request is sent each time the view is created, so a tab whose view was destroyed and
		// rebuilt fetches its list again.
		initView();
		initData();
		return this.fmview;
	}
	
	private void initView(){
		rv_display01 = 		(RecyclerView)fmview.findViewById(R.id.rv_display01);
		
		LinearLayoutManager llm2 = new LinearLayoutManager(getActivity());
		llm2.setOrientation(LinearLayoutManager.VERTICAL);
		rv_display01.setLayoutManager(llm2);
	}
	
	private void initData() {
		
		String status = getArguments().getString("status");
		// The request map holds only the status, e.g. "1" for the middle tab of YouhuiquanAc.
		TreeMap<String,String> map = new TreeMap<String,String>();
		map.put("status",status);
		getData("商城-优惠券列表",map, 100);
	}
	
	@Override
	public void onSuccessResultHttpData(int operationtype, Object obj) {

		super.onSuccessResultHttpData(operationtype,obj);
		if(obj==null){
			return;
		}

		if (operationtype == 100) {
			
			refreshData((YouhuiquanInfo)obj);
		} 
	}
	
	private void refreshData(YouhuiquanInfo info){
		
		// Each reply gets a new adapter instead of updating the existing one.
		MallYouhuiquanAdapter adapter = new MallYouhuiquanAdapter(getActivity(),info.coupons);
		rv_display01.setAdapter(adapter);
	}
}
