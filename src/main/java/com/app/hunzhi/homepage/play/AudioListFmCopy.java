/*
 * Loads a paged course list (code 100, type "2", 20 per page) into a RecyclerView inside a
 * pull-to-refresh ScrollView. Only the lessons of the first course in each reply are shown.
 * Tapping a lesson fetches it with code 200 and passes it to the host activity as a Message. The
 * pull listener, refreshList and scrollToBottom share page, dynamicList_all and bottom_y. Each
 * non-empty reply appends to the list and advances page, and from the second page on, the view
 * scrolls toward the newly appended rows. Both success and error replies end the pull-refresh
 * indicator.
 */
package com.app.hunzhi.homepage.play;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.base.BaseAc;
import com.app.common.manager.WrapHeightLinearLayoutManager;
import com.app.common.mvpbase.BaseMvpFm;
import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.model.adapter.recyclerview.AudioPlayListAdapter;
import com.app.hunzhi.model.bean.CourseListInfo;
import com.app.hunzhi.model.bean.VideoInfo;
import com.app.hunzhi.presenter.VideoListPresenter;
import com.app.network.HttpErrorInfo;
import com.app.store.Store;
import com.app.utils.LogManager;
import com.app.utils.kit.ArraysUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class AudioListFmCopy extends BaseMvpFm<VideoListPresenter> implements View.OnClickListener {

    private final String TAG = "AudioListFm";

    private View fmview;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private RecyclerView rv_display01;

    /**
     * The next page to request. It advances only after a non-empty reply, so an empty or failed
     * reply means the next pull asks for the same page again.
     */
    private int page = 1;
    /**
     * The scroll offset at which the old end of the list meets the bottom of the scroll view. It
     * is measured at pull time, before the new page arrives.
     */
    private int bottom_y;
    /**
     * The last tapped position, which is kept only for logging.
     */
    private int currPosition;

    public static final int MSG_WHAT_AUDIO_LIST = 111;

    /**
     * Holds every page loaded so far; only initData clears it.
     */
    private final List<VideoInfo> dynamicList_all = new ArrayList<VideoInfo>();

    private VideoInfo audioInfo;

    public static AudioListFmCopy create(VideoInfo audioInfo) {
        AudioListFmCopy rootFm = new AudioListFmCopy();
        Bundle b = new Bundle();
        b.putSerializable("audioInfo", audioInfo);
        rootFm.setArguments(b);
        return rootFm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fmview = inflater.inflate(R.layout.fm_audio_list, null);

        audioInfo = (VideoInfo) getArguments().getSerializable("audioInfo");
        LogManager.i(TAG, "onCreateView   audioInfo:" + audioInfo);
        initView();
        initData();
        return fmview;
    }

    @Override
    protected VideoListPresenter initPresenter() {
        return new VideoListPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        pullToRefreshScrollView = fmview.findViewById(R.id.pull_to_refresh_scroll_view);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // For example, a list 3000 px tall in a scroll view 1200 px tall gives bottom_y =
                // 1800.
                bottom_y = rv_display01.getMeasuredHeight() - pullToRefreshScrollView.getMeasuredHeight();
                getNext();
            }
        });
        pullToRefreshScrollView.setEnabled(false);

        rv_display01 = fmview.findViewById(R.id.rv_display01);
        WrapHeightLinearLayoutManager linearLayoutManager = new WrapHeightLinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                // Rows fill the width and take their own content height.
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_display01.setLayoutManager(linearLayoutManager);
        rv_display01.setHasFixedSize(false);
        // With nested scrolling off, the outer ScrollView does the scrolling.
        rv_display01.setNestedScrollingEnabled(false);
    }

    private void initData() {
        // Clearing the list and resetting page makes a fresh load start from page 1.
        dynamicList_all.clear();
        page = 1;
        TreeMap<String, String> params = new TreeMap<>();
        params.put("pageCount", page + "");
        params.put("pageSize", "20");
        params.put("type", "2");
        getPresenter().getData("全部课程列表", params, 100);
    }

    private void getCurrVideoInfo(String id) { //根据课节id获取课节
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", id);
        getPresenter().getData("获取课节", params, 200);
    }

    private void getNext() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("pageCount", page + "");
        params.put("pageSize", "20");
        params.put("type", "2");
        getPresenter().getData("全部课程列表", params, 100);
    }


    @Override
    public void onSuccessResultHttpData(int requestCode, Object result) {
        super.onSuccessResultHttpData(requestCode, result);
        // The indicator is stopped before the null check, so it also ends on a null result.
        pullToRefreshScrollView.onRefreshComplete();
        if (result == null)
            return;
        if (100 == requestCode) {//课程列表
            CourseListInfo data = (CourseListInfo) result;
            if (ArraysUtils.isNotEmpty(data.data)) {
                // Whatever the page, only the lessons of the first course are used.
                refreshList(data.data.get(0).videoContentVOS);
            }
        } else if (200 == requestCode) {//单个课节

            VideoInfo data = (VideoInfo) result;
            Message message = new Message();
            // what stays 0; the payload is identified only by its VideoInfo obj.
            message.obj = data;
            ((BaseAc) getActivity()).getMessageHandler().sendMessage(message);
        }
    }

    @Override
    public void onErrorResultHttpData(int requestCode, HttpErrorInfo errorInfo) {
        super.onErrorResultHttpData(requestCode, errorInfo);
        // A failed request also ends the indicator and leaves page unchanged.
        pullToRefreshScrollView.onRefreshComplete();
    }

    private void refreshList(List<VideoInfo> videoInfos) {
        if (videoInfos == null || videoInfos.isEmpty()) {
            // page above 1 means at least one page has loaded, so the all-loaded notice appears
            // only when a later page comes back empty.
            if (page > 1) {
                showToast("已经全部加载完毕");
            }
            return;
        }
        LogManager.i(TAG, "refreshList   dynamicList:" + videoInfos.size());
        // page is increased before scrollToBottom, so after the first page it is 2 and nothing
        // scrolls; after the second it is 3 and the scroll runs.
        page++;
        dynamicList_all.addAll(videoInfos);
        // The adapter is rebuilt over the whole accumulated list each time, so the listener is
        // attached again.
        final AudioPlayListAdapter adapter = new AudioPlayListAdapter(getActivity(), dynamicList_all);
        rv_display01.setAdapter(adapter);
        adapter.setOnItemCickedListener(new AudioPlayListAdapter.OnItemCickedListener() {
            @Override
            public void onClicked(VideoInfo videoInfo, int currPosition) {
                LogManager.i(TAG, "refreshList   onClicked  videoInfo:" + videoInfo + "  currPosition:" + AudioListFmCopy.this.currPosition);

                AudioListFmCopy.this.currPosition = currPosition;
                getCurrVideoInfo(videoInfo.id);
            }
        });

        LogManager.i(TAG, "refreshList   dynamicList_all:" + dynamicList_all.size());

        scrollToBottom();
    }

    @Override
    public void onClick(View v) {
        if (!Store.isLogined()) {
            LoginMainAc.startThisAc(getActivity());
            return;
        }

        switch (v.getId()) {

        }
    }

    private void scrollToBottom() {
        if (page > 2) {
            // Posting to the handler runs the scroll after the current work, once the new adapter
            // is in place.
            getMessageHandler().post(new Runnable() {
                @Override
                public void run() {
                    LogManager.i("  pullToRefreshScrollView  scrollTo  " + pullToRefreshScrollView.getMeasuredHeight() + "  rv_display01:" + rv_display01.getMeasuredHeight());
                    // For example, bottom_y 1800 scrolls to 2600, which is 800 px past the old
                    // end; a sum of 0 or less skips the scroll.
                    int scrollY = bottom_y + 800;
                    if (scrollY > 0) {
                        (pullToRefreshScrollView.getRefreshableView()).setScrollY(scrollY);
                    }
                }
            });
        }
    }

}
