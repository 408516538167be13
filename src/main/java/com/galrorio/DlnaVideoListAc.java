/*
 * Displays video entries handed over in the starting intent as a grid of six columns per row. The
 * list arrives under the extra key "videoInfoList" and is given to DlnaVideoListAdapter, and a
 * click on the back view id ends the screen through onClick.
 */
package com.galrorio;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.base.BaseAc;
import com.app.hunzhi.model.adapter.recyclerview.DlnaVideoListAdapter;
import com.app.hunzhi.model.bean.VideoInfo;
import com.app.utils.LogManager;
import com.hunzhi.app.R;

import java.util.List;

public class DlnaVideoListAc extends BaseAc implements View.OnClickListener {
    private final String TAG = "DlnaVideoListAc";
    private RecyclerView recycler_view;
    // 视频信息
    private List<VideoInfo> videoInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_dlna_videolist);
        hideTitleBar();
        // Must run before initData, which calls setAdapter on the view that initView looks up.
        initView();
        initData();
    }


    private void initView() {
        recycler_view = findViewById(R.id.recycler_view);

        //创建一个固定列数的网格布局管理器
        GridLayoutManager mLayoutManager = new GridLayoutManager(this,6);
        //设置滚动方向为垂直，默认即为垂直
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view.setLayoutManager(mLayoutManager);
        // The list's size may change with its items, and nested scrolling is turned off for this
        // grid.
        recycler_view.setHasFixedSize(false);
        recycler_view.setNestedScrollingEnabled(false);
    }


    private void initData() {
        // 获取传递过来的数据
        videoInfoList = (List<VideoInfo>) getIntent().getSerializableExtra("videoInfoList");

        LogManager.i(TAG,"initData   videoInfoList:" + videoInfoList);
        // If the extra is missing, the grid gets no adapter and stays empty.
        if(videoInfoList != null) {
            DlnaVideoListAdapter dlnaVideoListAdapter = new DlnaVideoListAdapter(this, videoInfoList);
            recycler_view.setAdapter(dlnaVideoListAdapter);
        }
    }



    @Override
    public void onClick(View v) {
        // Only the back view id is handled; any other click is ignored.
        if(v.getId() == R.id.iv_back){
            finish();
        }
    }


}
