/*
 * Lists map-character achievements in a fragment and keeps a video dialog for a second kind of
 * reply. initView builds the RecyclerView with an AvatarAcheivementAdapter, creates the dialog,
 * attaches a click listener and requests the list under code 50. onSuccessResultHttpData routes by
 * request code: 50 fills the adapter from the reply's achievements, 51 hands a list to the dialog
 * and shows it. Both fmview and context are set in onCreateView before initView reads them.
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
import com.app.hunzhi.v2.adapter.AvatarAcheivementAdapter;
import com.app.hunzhi.v2.bean.BaseArchResponse;
import com.app.hunzhi.v2.bean.BaseArcheivement;
import com.app.hunzhi.v2.dialog.AcheivementVideoDialog;
import com.hunzhi.app.R;
import com.utils.android.DensityUtils;

import java.util.List;

public class AcheivementAvatarFmt extends BaseMvpFm<BaseNetWorkPresenter> {
    private Context context;
    private View fmview;
    private RecyclerView recyclerView;
    private AvatarAcheivementAdapter mAdapter;
    /**
     * Built once in initView; each code-51 reply refills and shows this same instance.
     */
    private AcheivementVideoDialog acheivementVideoDialog;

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
        mAdapter = new AvatarAcheivementAdapter(context);
        recyclerView.setAdapter(mAdapter);

        // Created before the request is sent, so it already exists when a code-51 reply is
        // handled.
        acheivementVideoDialog = new AcheivementVideoDialog(getActivity());
        mAdapter.setListener(new AvatarAcheivementAdapter.OnAvatarAcheivementClickListener() {
            @Override
            public void onClick(BaseArcheivement bar) {
            }
        });
        getPresenter().getData("获取地图人物成就", null, 50);
    }

    @Override
    public void onSuccessResultHttpData(int requestCode, Object responseObject) {
        super.onSuccessResultHttpData(requestCode, responseObject);
        if (responseObject == null) return;
        if (requestCode == 50) {
            BaseArchResponse response = (BaseArchResponse) responseObject;
            // This reply type exposes its items through getAchievements, not getList as in the
            // advanced tab.
            List<BaseArcheivement> archs = response.getAchievements();
            mAdapter.setData(archs);
        } else if (requestCode == 51) {
            // The raw List is passed without element checks, so its items must be of whatever type
            // the dialog's updateData works with.
            List archs = (List) responseObject;
            acheivementVideoDialog.updateData(archs);
            acheivementVideoDialog.show();
        }
    }
}
