/*
 * Shows the user's past feedback as a vertical list. onCreateView inflates and keeps the root
 * view, and onResume calls initData each time the fragment comes back. A successful response with
 * request code 200 is cast to DynamicListInfo, and its dynamicList goes to refreshList.
 * refreshList puts a new ConmuHotAdapter2 on the RecyclerView field that initView looks up and
 * configures.
 */
package com.app.hunzhi.mineaccount.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.manager.WrapHeightLinearLayoutManager;
import com.app.common.mvpbase.BaseMvpFm;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.model.adapter.recyclerview.ConmuHotAdapter2;
import com.app.hunzhi.model.bean.DynamicListInfo;
import com.app.hunzhi.model.bean.javavo.DynamicVo;
import com.app.utils.LogManager;
import com.hunzhi.app.R;

import java.util.List;
import java.util.TreeMap;

/**
 * 反馈历史
 */

public class FeedBackHistoryFm extends BaseMvpFm<BaseNetWorkPresenter> {
    /**
     * List target; initView assigns it and refreshList sets its adapter.
     */
    private RecyclerView rv_display01;

    private final String TAG = "HuatiDetailsChosenFm";

    private View fmview = null;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; fmview is kept so initView can later find child views in it.
        fmview = inflater.inflate(R.layout.fm_feedback_history, null);
        return fmview;
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // initData runs on every resume, not only the first one.
        initData();
    }

    private void initView() {
        rv_display01 = (RecyclerView) fmview.findViewById(R.id.rv_display01);

        WrapHeightLinearLayoutManager layoutManager = new WrapHeightLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_display01.setLayoutManager(layoutManager);
        // Fixed size is off because the row count changes with each refresh. Nested scrolling is
        // off so the list does not start its own nested scroll inside the page.
        rv_display01.setHasFixedSize(false);
        rv_display01.setNestedScrollingEnabled(false);
    }

    private void initData() {
        TreeMap<String, String> paramsMap = new TreeMap<String, String>();
    }


    @Override
    public void onSuccessResultHttpData(int requestCode, Object httpData) {
        super.onSuccessResultHttpData(requestCode, httpData);
        // A null payload is dropped before any cast.
        if (null == httpData) return;
        // Only request code 200 is handled here. Its payload must be a DynamicListInfo, or the
        // cast throws ClassCastException.
        if (200 == requestCode) {
            DynamicListInfo info = (DynamicListInfo) httpData;
            refreshList(info.dynamicList);
        }

    }

    /**
     * 加载列表信息
     */
    private void refreshList(List<DynamicVo> list) {
        // A null or empty list returns early and leaves the current adapter in place, so an empty
        // response does not clear rows already shown.
        if (null == list || list.isEmpty()) {
            return;
        }
        LogManager.i(TAG, "refreshList  dynamicList:" + list.size());
        // A new adapter is built on each refresh rather than the old one being updated. For
        // example, a response with 5 entries replaces whatever rows were there with those 5.
        ConmuHotAdapter2 adapter = new ConmuHotAdapter2(getActivity(), list);
        rv_display01.setAdapter(adapter);
    }

}
