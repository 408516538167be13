/*
 * Shows the basic achievements list in a fragment. onCreateView inflates the shared list layout,
 * then initView attaches a BaseAcheivementAdapter to the RecyclerView and requests data under code
 * 50; onSuccessResultHttpData casts the code-50 reply to BaseArchResponse and passes its
 * achievements to the adapter.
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
import com.app.hunzhi.v2.adapter.BaseAcheivementAdapter;
import com.app.hunzhi.v2.bean.BaseArchResponse;
import com.app.hunzhi.v2.bean.BaseArcheivement;
import com.hunzhi.app.R;
import com.utils.android.DensityUtils;

import java.util.List;

public class AcheivementBaseFmt extends BaseMvpFm<BaseNetWorkPresenter> {
    private Context context;
    private View fmview;
    private RecyclerView recyclerView;
    private BaseAcheivementAdapter mAdapter;

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before inflation so whatever scaling it applies to the activity is in place when
        // the layout's views are created.
        DensityUtils.autoScale(getActivity());
        fmview = inflater.inflate(R.layout.fragment_list, container, false);
        context = getActivity();


        // Must follow the assignments above: initView dereferences fmview and builds its adapter
        // from context.
        initView();
        return fmview;
    }


    private void initView() {
        recyclerView = fmview.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new BaseAcheivementAdapter(context);
        recyclerView.setAdapter(mAdapter);
        getPresenter().getData("获取基础成就", null, 50);
    }

    @Override
    public void onSuccessResultHttpData(int requestCode, Object responseObject) {
        super.onSuccessResultHttpData(requestCode, responseObject);
        // Null replies are dropped without touching the adapter, so an earlier list stays on
        // screen.
        if (responseObject == null) return;
        if (requestCode == 50) {
            BaseArchResponse response = (BaseArchResponse) responseObject;
            List<BaseArcheivement> archs = response.getAchievements();
            mAdapter.setData(archs);
        }
    }
}
