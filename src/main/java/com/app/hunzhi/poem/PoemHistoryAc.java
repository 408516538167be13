/*
 * Lists the user's recitation records page by page, 20 per request, inside a pull-to-refresh
 * scroll view. initData loads page 1, and each pull calls getNext for the current page. Non-empty
 * pages are appended to dynamicList_all, and page advances only then, so an empty or failed
 * request makes the next pull ask for the same page again. Each append rebuilds the adapter over
 * the whole list, and scrollToBottom then restores the scroll near where the user pulled.
 */
package com.app.hunzhi.poem;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.manager.WrapHeightLinearLayoutManager;
import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.model.adapter.recyclerview.PoemHistoryAdapter;
import com.app.hunzhi.model.bean.PoetryPoems;
import com.app.hunzhi.model.bean.PoetryPoetry;
import com.app.network.HttpErrorInfo;
import com.app.utils.LogManager;
import com.app.utils.kit.ArraysUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 背诵记录
 */

public class PoemHistoryAc extends BaseMvpAc<BaseNetWorkPresenter> implements View.OnClickListener {
    private final String TAG = "PoemHistoryAc";


    private RecyclerView rv_display01;
    private PullToRefreshScrollView pullToRefreshScrollView;

    /**
     * Next page number to request; it starts at 1 and is advanced by refreshList.
     */
    private int page = 1;
    private View fl_search_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_poem_history);

        setTitle("混知背诗词");
        hideTitleBarLine() ;
        initView();
        initData();
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    private void initView() {

        fl_search_no = (View) findViewById(R.id.fl_search_no);
        fl_search_no.setVisibility(View.GONE);

        rv_display01 = (RecyclerView) findViewById(R.id.rv_display01);
        LinearLayoutManager wrapHeightLinearLayoutManager = new WrapHeightLinearLayoutManager(this);
        wrapHeightLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_display01.setLayoutManager(wrapHeightLinearLayoutManager);
        rv_display01.setHasFixedSize(false);
        rv_display01.setNestedScrollingEnabled(false);

        pullToRefreshScrollView = (PullToRefreshScrollView) this.findViewById(R.id.pull_to_refresh_scroll_view);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Records the largest scroll offset before the new rows arrive: list height minus
                // visible height, for example 3000 - 1200 = 1800.
                bottom_y = rv_display01.getMeasuredHeight() - pullToRefreshScrollView.getMeasuredHeight();
                getNext();
            }

        });

    }

    /**
     * 数据
     */
    private final List<PoetryPoetry> dynamicList_all = new ArrayList<>();

    private void initData() {
        // Clearing the list and resetting page to 1 restarts the listing from the first page.
        dynamicList_all.clear();
        page = 1;
        TreeMap<String, String> dataMap = new TreeMap<>();
        dataMap.put("pageCount", page + "");
        dataMap.put("pageSize", "20");
        getPresenter().getData("分页获取背诵记录", dataMap, 100);

    }

    private void getNext() {
        TreeMap<String, String> dataMap = new TreeMap<>();
        dataMap.put("pageCount", page + "");
        dataMap.put("pageSize", "20");
        getPresenter().getData("分页获取背诵记录", dataMap, 100);


    }

    @Override
    public void onSuccessResultHttpData(int requestCode, Object mData) {
        super.onSuccessResultHttpData(requestCode, mData);
        // Ends the pull indicator before the null check, so it stops even when no data arrives;
        // onErrorResultHttpData does the same on failure.
        pullToRefreshScrollView.onRefreshComplete();
        if (mData == null) {
            return;
        }

        if (requestCode == 100) {
            PoetryPoems response = (PoetryPoems) mData;

            // Only an empty first page shows the no-records view; an empty later page keeps the
            // list and is handled by refreshList.
            if (ArraysUtils.isEmpty(response.data) && page == 1) {
                fl_search_no.setVisibility(View.VISIBLE);
                pullToRefreshScrollView.setVisibility(View.GONE);
            } else {
                fl_search_no.setVisibility(View.GONE);
                pullToRefreshScrollView.setVisibility(View.VISIBLE);
            }
            refreshList(response.data);
        }
    }


    @Override
    public void onErrorResultHttpData(int requestCode, HttpErrorInfo err) {
        super.onErrorResultHttpData(requestCode, err);
        pullToRefreshScrollView.onRefreshComplete();
    }

    private void refreshList(List<PoetryPoetry> dynamicList) {
        // An empty page does not advance page; after page 1, it means every record has been
        // loaded.
        if (dynamicList == null || dynamicList.isEmpty()) {
            if (page > 1) {
                showToast("已经全部加载完毕");
            }
            return;
        }
        LogManager.i(TAG, "refreshList   dynamicList:" + dynamicList.size());
        // page now names the next page to fetch; after the first page it is 2.
        page++;
        dynamicList_all.addAll(dynamicList);
        // A new adapter over the whole accumulated list is set each time; this resets the scroll,
        // which is why scrollToBottom follows.
        PoemHistoryAdapter poemHistoryAdapter = new PoemHistoryAdapter(this, dynamicList_all);
        rv_display01.setAdapter(poemHistoryAdapter);
        LogManager.i(TAG, "refreshList   dynamicList_all:" + dynamicList_all.size());

        scrollToBottom();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     * Scroll offset measured when the last pull started; see the refresh listener.
     */
    private int bottom_y = 0;

    private void scrollToBottom() {
        // page exceeds 2 only after a second page has been appended, so the first load stays at
        // the top.
        if (page > 2) {
            getMessageHandler().post(new Runnable() {
                @Override
                public void run() {
                    LogManager.i("  pullToRefreshScrollView  scrollTo  " + pullToRefreshScrollView.getMeasuredHeight() + "  rv_display01:" + rv_display01.getMeasuredHeight());

                    // Scrolls 800 px past the old bottom, into the new rows: with bottom_y 1800
                    // the view moves to 2600; values that are not positive are skipped.
                    int scrollY = bottom_y + 800;
                    if (scrollY > 0) {
                        (pullToRefreshScrollView.getRefreshableView()).setScrollY(scrollY);

                    }
                }
            });
        }
    }


}
