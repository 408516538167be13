/*
 * Screen showing an achievement points ranking. onCreate first lets DensityUtils.autoRotate decide
 * whether to continue, then scales, sets the layout, hides the title bar, builds the list in
 * initViews and calls loadData, which requests code 50. onSuccessResultHttpData casts the code-50
 * reply to AcheivementIntegralResponse and feeds its rank list to the adapter.
 * onConfigurationChanged re-applies AutoSize's global density when the orientation changes.
 */
package com.app.hunzhi.v2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.v2.adapter.AcheivementIntegralAdapter;
import com.app.hunzhi.v2.bean.AcheivementIntegral;
import com.app.hunzhi.v2.bean.AcheivementIntegralResponse;
import com.hunzhi.app.R;
import com.utils.android.DensityUtils;

import java.util.List;

import me.jessyan.autosize.AutoSize;

public class AcheivementRankActivity extends BaseMvpAc<BaseNetWorkPresenter> {
    private RecyclerView mListView;
    private AcheivementIntegralAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("TAG", "onCreate");
        // When autoRotate returns false, onCreate stops here with no content view, views or
        // request, so nothing else in this activity is set up.
        if (!DensityUtils.autoRotate(this))
            return;
        DensityUtils.autoScale(this);
        setContentView(R.layout.activity_acheivement_rank_v3);
        titleBarCurrentView.hideTitleBar();
        // Views are built before loadData so the adapter exists by the time the reply is handled.
        initViews();
        loadData();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        mListView = findViewById(R.id.list);
        // Tells RecyclerView that item changes don't alter its own size, letting it skip
        // re-measuring itself.
        mListView.setHasFixedSize(true);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AcheivementIntegralAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    private void loadData() {
        getPresenter().getData("获取成就积分", null, 50);
    }

    @Override
    public void onSuccessResultHttpData(int requestCode, Object responseObject) {
        super.onSuccessResultHttpData(requestCode, responseObject);
        if (responseObject == null) return;
        if (requestCode == 50) {
            AcheivementIntegralResponse result = (AcheivementIntegralResponse) responseObject;
            List<AcheivementIntegral> integrals = result.getRank();
            mAdapter.setData(integrals);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape and portrait both recompute density for the new configuration; an undefined
        // orientation skips it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AutoSize.autoConvertDensityOfGlobal(this);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            AutoSize.autoConvertDensityOfGlobal(this);
        }
    }
}
