/*
 * A fragment that lists dynamic posts for one topic, keyed by the type and typeid strings. create
 * stores both strings in the fragment arguments, and onCreateView reads them back and sets up the
 * RecyclerView. Each onResume sends a request tagged 200 through the inherited getData.
 * onSuccessResultHttpData sends that response to refreshList, which replaces the adapter with one
 * built from the returned list.
 */
package com.app.hunzhi.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.base.BaseFm;
import com.app.common.manager.WrapHeightLinearLayoutManager;
import com.app.hunzhi.model.adapter.recyclerview.ConmuHotAdapter2;
import com.app.hunzhi.model.bean.DynamicListInfo;
import com.app.hunzhi.model.bean.javavo.DynamicVo;
import com.app.utils.LogManager;
import com.hunzhi.app.R;

import java.util.List;
import java.util.TreeMap;

public class HuatiDetailsChosenFm extends BaseFm {
    private final String TAG="HuatiDetailsChosenFm";

    private android.view.View fmview;

    private RecyclerView rv_display01;


    /**
     * Factory method. The values go through the arguments Bundle rather than fields, so the
     * platform keeps them when it recreates the fragment.
     */
    public static HuatiDetailsChosenFm create(String type,String typeid){
        HuatiDetailsChosenFm fm = new HuatiDetailsChosenFm();
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("type", type);
        bundle.putString("typeid", typeid);
        fm.setArguments(bundle);
        return fm;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable android.os.Bundle savedInstanceState) {

        fmview = inflater.inflate(R.layout.fm_huati_details_chosen,null);
        // getArguments() is only populated when the fragment was built through create. initData
        // reads these fields on every resume.
        type = getArguments().getString("type");
        typeid = getArguments().getString("typeid");

        initView();
        return fmview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads each time the fragment becomes visible again, not only after creation.
        initData();
    }

    private void initView() {

        rv_display01 = (RecyclerView) fmview.findViewById(R.id.rv_display01);

        WrapHeightLinearLayoutManager linearLayoutManager = new WrapHeightLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_display01.setLayoutManager(linearLayoutManager);
        rv_display01.setHasFixedSize(false);
        // With nested scrolling off, the enclosing layout does the scrolling and this list does
        // not scroll on its own.
        rv_display01.setNestedScrollingEnabled(false);

    }
    private String type,typeid;

    private void initData() {
        TreeMap<String, String> spMap = new TreeMap<String, String>();
        spMap.put("type",type);
        spMap.put("typeid", typeid);

        // Request code 200 tags the response so that onSuccessResultHttpData can pick it out.
        getData("社区列表", spMap, 200);
    }

    @Override
    public void onSuccessResultHttpData(int requestCode, Object result) {
        super.onSuccessResultHttpData(requestCode, result);
        if(result==null){
            return;
        }
        if(200 == requestCode){
            // The cast assumes the base class delivers a DynamicListInfo for code 200. Other codes
            // are ignored.
            DynamicListInfo dynamicListInfo = (DynamicListInfo) result;
            refreshList(dynamicListInfo.dynamicList);
        }
    }
    private void refreshList(List<DynamicVo> dynamicList) {

        // An empty or null list returns early, so the adapter from any earlier load stays on
        // screen.
        if(dynamicList==null||dynamicList.isEmpty()){
            return;
        }
        LogManager.i(TAG, "refreshList  dynamicList:"+dynamicList.size());
        // A new adapter is built on every successful load and replaces the old one instead of
        // updating it.
        ConmuHotAdapter2  adapter = new ConmuHotAdapter2(getActivity(), dynamicList);
        rv_display01.setAdapter(adapter);
    }



}
