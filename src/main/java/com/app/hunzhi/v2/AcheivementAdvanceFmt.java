/*
 * Shows the advanced achievements list in a fragment. onCreateView inflates a list layout and
 * calls initView, which wires a RecyclerView to an AdvanceAcheivementAdapter and asks the
 * presenter for data under request code 50. The reply arrives in onSuccessResultHttpData, where
 * code 50 routes it into the adapter. Both context and fmview must be set before initView runs,
 * since it reads both.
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
import com.app.hunzhi.v2.adapter.AdvanceAcheivementAdapter;
import com.app.hunzhi.v2.bean.AdvanceArchResponse;
import com.app.hunzhi.v2.bean.BaseArcheivement;
import com.hunzhi.app.R;
import com.utils.android.DensityUtils;

import java.util.List;

public class AcheivementAdvanceFmt extends BaseMvpFm<BaseNetWorkPresenter> {
    private View fmview;
    private Context context;
    private RecyclerView recyclerView;
    private AdvanceAcheivementAdapter mAdapter;

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DensityUtils.autoScale(getActivity());
        fmview = inflater.inflate(R.layout.fragment_list, container, false);
        // Assigned before initView because the layout manager and adapter are both built from it.
        context = getActivity();

        initView();
        return fmview;
    }


    private void initView() {
        recyclerView = fmview.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new AdvanceAcheivementAdapter(context);
        recyclerView.setAdapter(mAdapter);
        // Request code 50 is what onSuccessResultHttpData matches to recognise this reply.
        getPresenter().getData("获取进阶成就", null, 50);
    }

    @Override
    public void onSuccessResultHttpData(int requestCode, Object responseObject) {
        super.onSuccessResultHttpData(requestCode, responseObject);
        // A null reply is ignored, leaving whatever the adapter already shows.
        if (responseObject == null) return;
        if (requestCode == 50) {
            // Throws ClassCastException if a code-50 reply is not an AdvanceArchResponse.
            AdvanceArchResponse response = (AdvanceArchResponse) responseObject;
            List<BaseArcheivement> archs = response.getList();
            mAdapter.setData(archs);
        }
    }
}
