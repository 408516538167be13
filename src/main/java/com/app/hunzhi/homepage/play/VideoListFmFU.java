/*
 * Shows a course's video page: a horizontal row of related courses on top and a vertical list of
 * videos below, both inside a pull-to-refresh scroll view. Each time the fragment resumes,
 * initData resets the paging state and sends three presenter requests. The presenter answers
 * through onSuccessResultHttpData, which routes each result by its request code: 300 fills the top
 * row, and 400 passes the course's video entries to refreshList. Pulling to refresh records how
 * far the list reaches past the scroll view and sends a paged request with code 100. refreshList
 * appends each non-empty batch to dynamicList_all and rebuilds the adapter; from the second
 * appended batch on, it also posts a scroll back near the old bottom.
 */
package com.app.hunzhi.homepage.play;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.manager.WrapHeightLinearLayoutManager;
import com.app.common.mvpbase.BaseMvpFm;
import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.model.adapter.recyclerview.SpacesItemDecoration;
import com.app.hunzhi.model.adapter.recyclerview.VideoPlayListAdapter;
import com.app.hunzhi.model.adapter.recyclerview.VideoPlayListAdapter0;
import com.app.hunzhi.model.bean.CourseInfo;
import com.app.hunzhi.model.bean.VideoInfo;
import com.app.hunzhi.presenter.VideoListPresenter;
import com.app.network.HttpErrorInfo;
import com.app.store.Store;
import com.app.utils.LogManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class VideoListFmFU extends BaseMvpFm<VideoListPresenter> implements View.OnClickListener {

    private final String TAG = "VideoListFm";
    /**
     * Next page number sent as pageCount. It starts at 1, initData resets it, and only refreshList
     * advances it, and only when a non-empty batch arrives.
     */
    private int page = 1;
    /**
     * Course id taken from the fragment arguments in onCreateView and sent with the code 200 and
     * 300 requests.
     */
    private String id;
    //用来保存加载数据
    private final List<VideoInfo> dynamicList_all = new ArrayList<>();

    private View fmview;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private RecyclerView rv_display00,rv_display01;
    private TextView tv_title1;
    /**
     * Height of rv_display01 minus the scroll view's height, measured when a pull starts;
     * scrollToBottom adds 800 to it.
     */
    private int bottom_y;

    /**
     * onCreateView reads the "id" argument back without a null check, so this factory must be used
     * to build the fragment.
     */
    public static VideoListFmFU create(String id) {
        VideoListFmFU fmFU = new VideoListFmFU();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fmFU.setArguments(bundle);
        return fmFU;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fmview = inflater.inflate(R.layout.fm_video_list, null);
        id = getArguments().getString("id");
        initView();
        return fmview;
    }

    @Override
    protected VideoListPresenter initPresenter() {
        return new VideoListPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so coming back to the fragment drops the
        // loaded pages and starts again from page 1.
        initData();
    }


    private void initView() {
        pullToRefreshScrollView = fmview.findViewById(R.id.pull_to_refresh_scroll_view);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Measured before the request so scrollToBottom can later jump near where the old
                // list ended. The value is negative when the list is shorter than the scroll view.
                bottom_y = rv_display01.getMeasuredHeight() - pullToRefreshScrollView.getMeasuredHeight();
                getNext();
            }
        });

        tv_title1 = (TextView) fmview.findViewById(R.id.tv_title1);
        rv_display00 = (RecyclerView) fmview.findViewById(R.id.rv_display00);
        rv_display01 = (RecyclerView) fmview.findViewById(R.id.rv_display01);

        LinearLayoutManager manager00 = new LinearLayoutManager(getActivity());
        manager00.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_display00.setLayoutManager(manager00);

        // Items default to full width and content height. Nested scrolling is turned off below so
        // that the outer scroll view does all the scrolling while the list grows.
        WrapHeightLinearLayoutManager manager = new WrapHeightLinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_display01.setLayoutManager(manager);
        rv_display01.setHasFixedSize(false);
        rv_display01.setNestedScrollingEnabled(false);
        rv_display00.addItemDecoration(new SpacesItemDecoration(0, 0, 10, 0));


    }

    private void initData() {
        dynamicList_all.clear();
        page = 1;
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("id", id);
        // The three requests share one map. Their codes 200, 300 and 400 are what
        // onSuccessResultHttpData uses to tell the results apart.
        getPresenter().getData("获取课节", treeMap, 200);
        getPresenter().getData("获取同组别课程", treeMap, 300);

        // Replaces the id in the shared map with "1" before the code 400 request is made.
        treeMap.put("id", "1");
        getPresenter().getData("获取课程列表", treeMap, 400);
    }

    private void getNext() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        // Sends the current page; ten items per page are asked for.
        treeMap.put("pageCount", "" + page);
        treeMap.put("pageSize", "10");
        treeMap.put("type", "1");
        getPresenter().getData("课程列表", treeMap, 100);
    }

    @Override
    public void onSuccessResultHttpData(int requestCode, Object data) {
        super.onSuccessResultHttpData(requestCode, data);
        // Ends the refresh indicator for every result, before the null check, so that a null
        // result also clears it.
        pullToRefreshScrollView.onRefreshComplete();
        if (null == data)
            return;
        if (100 == requestCode) {

        } else if (300 == requestCode) {
            List<CourseInfo> dynamicList = (List<CourseInfo>) data;
            // A new adapter replaces the top row's contents on each code 300 result.
            VideoPlayListAdapter0 _VideoPlayListAdapter0 = new VideoPlayListAdapter0(getActivity(), dynamicList);
            rv_display00.setAdapter(_VideoPlayListAdapter0);
        } else if (400 == requestCode) {
            CourseInfo dynamicList = (CourseInfo) data;
            // Only the course's videoContentVOS list goes into the paged video list.
            refreshList(dynamicList.videoContentVOS);
        }
    }

    @Override
    public void onErrorResultHttpData(int requestCode, HttpErrorInfo errorInfo) {
        super.onErrorResultHttpData(requestCode, errorInfo);
        // Failures also stop the refresh indicator, so the user can pull again.
        pullToRefreshScrollView.onRefreshComplete();
    }

    /**
     * A null or empty batch stops here; the "all loaded" toast shows only after at least one batch
     * has been appended (page > 1). Example: a first batch of 10 makes page 2 and the list 10
     * long, with no scroll. A second batch of 10 makes page 3 and the list 20 long, and a scroll
     * is posted.
     */
    private void refreshList(List<VideoInfo> dynamicList) {
        if (dynamicList == null || dynamicList.isEmpty()) {
            if (page > 1) {
                showToast("已经全部加载完毕");
            }
            return;
        }
        LogManager.i(TAG, "refreshList   dynamicList:" + dynamicList.size());
        page++;
        dynamicList_all.addAll(dynamicList);
        VideoPlayListAdapter _VideoPlayListAdapter = new VideoPlayListAdapter(getActivity(), dynamicList_all);
        rv_display01.setAdapter(_VideoPlayListAdapter);
        LogManager.i(TAG, "refreshList   dynamicList_all:" + dynamicList_all.size());
        scrollToBottom();
    }


    @Override
    public void onClick(View v) {
        // Any click from a user who is not logged in opens the login screen instead.
        if (!Store.isLogined()) {
            LoginMainAc.startThisAc(getActivity());
            return;
        }
        int id = v.getId();
    }

    /**
     * Only scrolls once page is above 2, that is, after a second batch. The scroll is posted to
     * the handler and skipped when the target is not positive. Example: bottom_y 1200 scrolls to
     * 2000; bottom_y -500 scrolls to 300; bottom_y -900 gives -100 and there is no scroll.
     */
    private void scrollToBottom() {
        if (page > 2) {
            getMessageHandler().post(new Runnable() {
                @Override
                public void run() {
                    LogManager.i("  pullToRefreshScrollView  scrollTo  " + pullToRefreshScrollView.getMeasuredHeight() + "  rv_display01:" + rv_display01.getMeasuredHeight());
                    int scrollTo_y = bottom_y + 800;
                    if (scrollTo_y > 0)
                        (pullToRefreshScrollView.getRefreshableView()).setScrollY(scrollTo_y);
                }
            });
        }
    }

}
