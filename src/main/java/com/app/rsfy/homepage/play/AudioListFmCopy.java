/*
 * Loads the course catalogue in pages of 20 and shows, in one growing list, the lessons of the
 * first course in each returned page. initData resets the accumulated list and the page counter,
 * then requests page 1. Each non-empty response appends its lessons, advances page and rebinds the
 * list, and a pull-to-refresh requests the next page. After later pages load, the scroll view is
 * moved down near where the previous content ended. Tapping a lesson requests it by id and
 * forwards the result to the host activity's message handler.
 */
package com.app.rsfy.homepage.play;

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
import com.app.network.HttpErrorInfo;
import com.app.rsfy.login.LoginMainAc;
import com.app.rsfy.model.adapter.recyclerview.AudioPlayListAdapter;
import com.app.rsfy.model.bean.CourseListInfo;
import com.app.rsfy.model.bean.VideoInfo;
import com.app.rsfy.presenter.VideoListPresenter;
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
    public static final int MSG_WHAT_AUDIO_LIST = 111;
    private View fmview;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private RecyclerView rv_display01;
    private VideoInfo audioInfo;
    /**
     * Holds the next page to request: it starts at 1 and advances only after a non-empty response.
     */
    private int page = 1;
    /**
     * Every lesson loaded since the last initData, in arrival order; the adapter is built over
     * this whole list.
     */
    private List<VideoInfo> dynamicList_all = new ArrayList<VideoInfo>();
    private int currPosition;

    public AudioListFmCopy() {
    }

    public static AudioListFmCopy create(VideoInfo audioInfo) {
        AudioListFmCopy fm = new AudioListFmCopy();
        Bundle bundle = new Bundle();
        bundle.putSerializable("audioInfo", audioInfo);
        fm.setArguments(bundle);
        return fm;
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

    /**
     * Scroll offset at which the list's end met the bottom of the scroll view, measured when the
     * refresh started; scrollToBottom moves to 800 pixels past it.
     */
    private int bottom_y = 0;

    private void initView() {
        pullToRefreshScrollView = (PullToRefreshScrollView) fmview.findViewById(R.id.pull_to_refresh_scroll_view);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //获得底部地点
                bottom_y = rv_display01.getMeasuredHeight() - pullToRefreshScrollView.getMeasuredHeight();
                // getNext requests the current page value, which refreshList has already advanced
                // past the last loaded page.
                getNext();
            }
        });
        pullToRefreshScrollView.setEnabled(false);

        rv_display01 = (RecyclerView) fmview.findViewById(R.id.rv_display01);

        WrapHeightLinearLayoutManager layoutManager = new WrapHeightLinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
                return params;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_display01.setLayoutManager(layoutManager);
        rv_display01.setHasFixedSize(false);
        rv_display01.setNestedScrollingEnabled(false);
    }

    private void initData() {
        dynamicList_all.clear();
        page = 1;
        TreeMap<String, String> map = new TreeMap<String, String>();
        // This is the same request as getNext but with page forced back to 1; both report under
        // code 100.
        map.put("pageCount", page + "");
        map.put("pageSize", "" + 20);
        map.put("type", "2");
        getPresenter().getData("全部课程列表", map, 100);
    }

    private void getCurrVideoInfo(String id) {
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("id", id);
        getPresenter().getData("获取课节", map, 200);
    }


    private void getNext() {
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("pageCount", page + "");
        map.put("pageSize", "" + 20);
        map.put("type", "2");
        getPresenter().getData("全部课程列表", map, 100);
    }

    @Override
    public void onSuccessResultHttpData(int code, Object baseInfo) {
        super.onSuccessResultHttpData(code, baseInfo);
        // The refresh indicator is reset before the null check, and also on error, so an empty or
        // failed response does not leave it spinning.
        pullToRefreshScrollView.onRefreshComplete();
        if (baseInfo == null) return;

        if (100 == code) {
            CourseListInfo listInfo = (CourseListInfo) baseInfo;
            // Only the first entry of the returned page is used, and its lessons are the ones
            // appended.
            if (ArraysUtils.isNotEmpty(listInfo.data)) {
                refreshList(listInfo.data.get(0).videoContentVOS);
            }
        } else if (200 == code) {
            final VideoInfo baseInfoBeanInfo = (VideoInfo) baseInfo;
            Message msg = new Message();
            msg.obj = baseInfoBeanInfo;
            ((BaseAc) getActivity()).getMessageHandler().sendMessage(msg);
        }
    }

    @Override
    public void onErrorResultHttpData(int code, HttpErrorInfo errorInfo) {
        super.onErrorResultHttpData(code, errorInfo);
        pullToRefreshScrollView.onRefreshComplete();
    }

    private void refreshList(List<VideoInfo> dynamicList) {
        if (dynamicList == null || dynamicList.isEmpty()) {
            // page above 1 means at least one page has already loaded, so an empty result shows
            // the "all loaded" toast; on the very first load nothing is shown.
            if (page > 1) {
                showToast("已经全部加载完毕");
            }
            return;
        }
        LogManager.i(TAG, "refreshList   dynamicList:" + dynamicList.size());
        // For example, the first load appends 20 lessons and sets page to 2; a refresh then asks
        // for page 2, and if lessons come back, page becomes 3.
        page++;
        dynamicList_all.addAll(dynamicList);
        // The adapter is recreated over the full accumulated list each time, so earlier pages stay
        // visible.
        AudioPlayListAdapter audiocourseAdapter = new AudioPlayListAdapter(getActivity(), dynamicList_all);
        rv_display01.setAdapter(audiocourseAdapter);
        audiocourseAdapter.setOnItemCickedListener(new AudioPlayListAdapter.OnItemCickedListener() {
            @Override
            public void onClicked(VideoInfo videoInfo, int position) {
                // The log runs before the assignment, so it shows the previously clicked position.
                LogManager.i(TAG, "refreshList   onClicked  videoInfo:" + videoInfo+"  currPosition:"+currPosition);
                currPosition = position;
                getCurrVideoInfo(videoInfo.id);
            }
        });

        LogManager.i(TAG, "refreshList   dynamicList_all:" + dynamicList_all.size());
        scrollToBottom();
    }

    @Override
    public void onClick(View view) {
        // Logged-out clicks open the login screen and stop there.
        if (!Store.isLogined()) {
            LoginMainAc.startThisAc(getActivity());
            return;
        }
        switch (view.getId()) {
            default:
                break;
        }
    }

    private void scrollToBottom() {
        // page exceeds 2 only after a second non-empty load, so the first page is shown from its
        // top.
        if (page > 2) {
            // scroll after layout so the newly added items are measured
            getMessageHandler().post(new Runnable() {
                @Override
                public void run() {
                    LogManager.i("  pullToRefreshScrollView  scrollTo  " + pullToRefreshScrollView.getMeasuredHeight()
                            + "  rv_display01:" + rv_display01.getMeasuredHeight());
                    // For example, a 3000-pixel list in a 1200-pixel scroll view gives bottom_y
                    // 1800 and scrolls to 2600; if the list is shorter than the view by 800 or
                    // more, y is not positive and no scroll happens.
                    int y = bottom_y + 800;
                    if (y > 0) {
                        ((ScrollView) pullToRefreshScrollView.getRefreshableView()).setScrollY(y);
                    }
                }
            });
        }
    }

}
