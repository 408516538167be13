/*
 * Shows the poem list, sorted by one of three tabs, twenty items per request, in a pull-to-refresh
 * scroll view whose pull loads the next page. Each list request uses order id 100 and raises
 * pendingRequests. Each answer, success or error, passes through takeResponse, which lowers the
 * count. When a tab tap resets the list while requests are still out, initData only sets
 * reloadPending; takeResponse then drops the stale answers and sends page 1 once the last one is
 * back. Successful pages are appended to dynamicList_all, and the RecyclerView gets a new adapter
 * over the whole list.
 */
package com.app.hunzhi.poem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.manager.WrapHeightLinearLayoutManager;
import com.app.common.mvpbase.BaseMvpFm;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.model.adapter.recyclerview.PoemListAdapter;
import com.app.hunzhi.model.bean.PoetryPoems;
import com.app.hunzhi.model.bean.PoetryPoetry;
import com.app.network.HttpErrorInfo;
import com.app.utils.LogManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class PoemListFm extends BaseMvpFm<BaseNetWorkPresenter> implements View.OnClickListener {

    private View fmview;
    private final String TAG = "HomePageFm";
    private RecyclerView rv_display01;
    private View tv_title01;
    private View tv_title02;
    private View tv_title03;
    private PullToRefreshScrollView pullToRefreshScrollView;
    /**
     * Next page to request. refreshList advances it after each non-empty answer, and initData
     * resets it to 1.
     */
    private int page = 1;
    /**
     * Flipped between "1" and "2" on every tab tap and sent as orderType with each request.
     */
    private String orderType = "1";
    /**
     * "1", "2" or "3", set by the tapped tab and sent as orderBy.
     */
    private String orderBy = "1";
    /**
     * Every item loaded for the current sort, in arrival order.
     */
    private final List<PoetryPoetry> dynamicList_all = new ArrayList<PoetryPoetry>();
    /**
     * List requests sent and not yet answered.
     */
    private int pendingRequests = 0;
    /**
     * Set when the sort changed while requests were in flight; their answers are dropped and
     * page 1 is requested once they are all back.
     */
    private boolean reloadPending = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fmview = inflater.inflate(R.layout.fm_poem_list, null);
        initView();
        initData();

        return fmview;
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }


    private void initView() {
        pullToRefreshScrollView = fmview.findViewById(R.id.pull_to_refresh_scroll_view);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Measured at pull time, before the next page is added: how far the list reaches
                // below the visible area. scrollToBottom later uses it.
                bottom_y = rv_display01.getMeasuredHeight() - pullToRefreshScrollView.getMeasuredHeight();
                getNext();
            }
        });

        rv_display01 = fmview.findViewById(R.id.rv_display01);

        WrapHeightLinearLayoutManager layoutManager_find = new WrapHeightLinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                // Rows fill the width and take the height of their content.
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }

        };

        layoutManager_find.setOrientation(LinearLayoutManager.VERTICAL);
        rv_display01.setLayoutManager(layoutManager_find);
        rv_display01.setHasFixedSize(false);
        // The list does not scroll by itself; the outer pull-to-refresh scroll view moves it.
        rv_display01.setNestedScrollingEnabled(false);

        tv_title01 = fmview.findViewById(R.id.tv_title01);
        tv_title02 = fmview.findViewById(R.id.tv_title02);
        tv_title03 = fmview.findViewById(R.id.tv_title03);

        tv_title01.setOnClickListener(this);
        tv_title02.setOnClickListener(this);
        tv_title03.setOnClickListener(this);

        // Matches the starting orderBy of "1".
        tv_title01.setSelected(true);
    }


    /**
     * Written in onRefresh and read by the scroll that scrollToBottom posts.
     */
    private int bottom_y;

    private void initData() {
        // Reset at once, even when the request is deferred. The reload that takeResponse triggers
        // comes back here and finds them already reset.
        dynamicList_all.clear();
        page = 1;
        // Example: page 2 is in flight and a tab is tapped. No request is sent now; the page-2
        // answer is dropped in takeResponse, and page 1 with the new sort goes out then.
        if (pendingRequests > 0) {
            reloadPending = true;
            return;
        }
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("pageCount", "" + page);
        params.put("pageSize", "20");
        params.put("orderType", "" + orderType);
        params.put("orderBy", "" + orderBy);
        pendingRequests++;
        getPresenter().getData("分页获取诗词列表", params, 100);
    }

    /**
     * Counts one list answer as back. Returns false when it belongs to a dropped sort.
     */
    private boolean takeResponse() {
        if (pendingRequests > 0) {
            // Kept from going below zero.
            pendingRequests--;
        }
        if (reloadPending) {
            if (pendingRequests == 0) {
                reloadPending = false;
                // pendingRequests is 0 here, so initData sends page 1 with the sort now in effect
                // instead of deferring again.
                initData();
            }
            return false;
        }
        return true;
    }

    /**
     * Sends the current page with the current sort. It does not check reloadPending, so a pull
     * during a pending reload is counted and waited for too, and its answer is dropped.
     */
    private void getNext() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("pageCount", "" + page);
        params.put("pageSize", "20");
        params.put("orderType", "" + orderType);
        params.put("orderBy", "" + orderBy);

        pendingRequests++;
        getPresenter().getData("分页获取诗词列表", params, 100);
    }

    @Override
    public void onSuccessResultHttpData(int orderId, Object obj) {
        super.onSuccessResultHttpData(orderId, obj);
        // Stops the pull indicator on every answer, including a dropped one or an empty body.
        pullToRefreshScrollView.onRefreshComplete();

        // Counted before the null check, so a null body still lowers pendingRequests.
        if (orderId == 100 && !takeResponse()) {
            return;
        }
        if (obj == null) {
            return;
        }
        switch (orderId) {
            case 100:
                PoetryPoems poems = (PoetryPoems) obj;
                refreshList(poems.data);
                break;
        }

    }

    @Override
    public void onErrorResultHttpData(int orderId, HttpErrorInfo errorInfo) {
        super.onErrorResultHttpData(orderId, errorInfo);
        pullToRefreshScrollView.onRefreshComplete();
        if (orderId == 100) {
            // Failures count as answers too. Otherwise pendingRequests would stay raised and a
            // sort change would never send its page 1.
            takeResponse();
        }
    }

    private void refreshList(List<PoetryPoetry> dynamicList) {
        if (dynamicList != null && !dynamicList.isEmpty()) {
            LogManager.i(TAG, "refreshList   dynamicList:" + dynamicList.size());
            page++;
            dynamicList_all.addAll(dynamicList);
            // Each time, a new adapter over the whole accumulated list replaces the old one.
            PoemListAdapter listAdapter = new PoemListAdapter(getActivity(), dynamicList_all);
            rv_display01.setAdapter(listAdapter);
            LogManager.i(TAG, "refreshList   dynamicList_all:" + dynamicList_all.size());
            scrollToBottom();
        } else {
            // A page above 1 means something has already loaded. The message therefore shows only
            // when a later page comes back empty; an empty first page shows nothing.
            if (page > 1) {
                showToast("已经全部加载完毕");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab sets its orderBy and flips orderType, so tapping the same tab again reverses
        // the order. Example: with orderType "1", tapping tab 2 gives orderBy "2" and orderType
        // "2"; tapping tab 2 again gives orderType "1". Switching tabs flips it as well.
        switch (v.getId()) {
            case R.id.tv_title01:
                orderBy = "1";
                if ("1".equals(orderType)) {
                    orderType = "2";
                } else {
                    orderType = "1";
                }
                tv_title01.setSelected(true);
                tv_title02.setSelected(false);
                tv_title03.setSelected(false);
                initData();
                break;
            case R.id.tv_title02:
                orderBy = "2";
                if ("1".equals(orderType)) {
                    orderType = "2";
                } else {
                    orderType = "1";
                }
                tv_title01.setSelected(false);
                tv_title02.setSelected(true);
                tv_title03.setSelected(false);
                initData();
                break;
            case R.id.tv_title03:
                orderBy = "3";
                if ("1".equals(orderType)) {
                    orderType = "2";
                } else {
                    orderType = "1";
                }
                tv_title01.setSelected(false);
                tv_title02.setSelected(false);
                tv_title03.setSelected(true);
                initData();
                break;
        }
    }


    private void scrollToBottom() {
        // page exceeds 2 only once the second page has been appended, so after the first page the
        // view stays at the top. The scroll is posted to run after this callback returns.
        if (page > 2)
            getMessageHandler().post(new Runnable() {
                @Override
                public void run() {
                    LogManager.i("  pullToRefreshScrollView  scrollTo  " + pullToRefreshScrollView.getMeasuredHeight() + "  rv_display01:" + rv_display01.getMeasuredHeight());
                    // Example: a list 3000 px tall in a 1200 px view at pull time gives bottom_y
                    // 1800 and a scroll to 2600, which is 800 past the old bottom.
                    int add = 800;
                    int scroll = bottom_y + add;
                    // A target of zero or less leaves the scroll position unchanged.
                    if (scroll > 0)
                        (pullToRefreshScrollView.getRefreshableView()).setScrollY(scroll);
                }
            });
    }

}
