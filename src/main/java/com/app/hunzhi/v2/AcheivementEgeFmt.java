/*
 * Shows achievements through an EggAcheivementAdapter with an empty-state text that follows the
 * list's contents. initView shows the empty text at once and requests data under code 50; on
 * reply, the raw List goes to the adapter and the text is hidden only if the adapter then holds
 * items.
 */
package com.app.hunzhi.v2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.mvpbase.BaseMvpFm;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.v2.adapter.EggAcheivementAdapter;
import com.hunzhi.app.R;
import com.utils.android.DensityUtils;

import java.util.List;

public class AcheivementEgeFmt extends BaseMvpFm<BaseNetWorkPresenter> {
    private Context context;
    private View fmview;
    private RecyclerView recyclerView;
    private EggAcheivementAdapter mAdapter;

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DensityUtils.autoScale(getActivity());
        fmview = inflater.inflate(R.layout.fragment_list, container, false);
        context = getActivity();


        initView();
        return fmview;
    }


    private void initView() {
        recyclerView = fmview.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new EggAcheivementAdapter(context);
        recyclerView.setAdapter(mAdapter);
        // Made visible up front so the empty hint shows while the request is pending or if it
        // never succeeds.
        fmview.findViewById(R.id.txtEmpty).setVisibility(View.VISIBLE);
        getPresenter().getData("获取彩蛋成就", null, 50);
    }

    @Override
    public void onSuccessResultHttpData(int requestCode, Object responseObject) {
        super.onSuccessResultHttpData(requestCode, responseObject);
        if (responseObject == null) return;
        if (requestCode == 50) {
            // The reply is a bare List here, not a wrapper object as in the other achievement
            // tabs.
            List response = (List) responseObject;
            mAdapter.setData(response);
            // Tests the adapter's data rather than the reply: a 0-item reply or null adapter data
            // leaves the text VISIBLE, while 3 items hide it.
            fmview.findViewById(R.id.txtEmpty).setVisibility(mAdapter.getData() != null && !mAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
