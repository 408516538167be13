/*
 * Searches poems by text and pages through the results. The keyboard search action stores the
 * query, and search() clears the list and asks for page 1. Pull-to-refresh records the current
 * bottom offset and calls getNext() for the next page with the same query. Each success toggles
 * the no-result placeholder and hands the page to refreshList, which appends it, advances page and
 * scrolls past the old content. searchText, page, dynamicList_all and bottom_y are the state
 * shared along this path.
 */
package com.app.hunzhi.poem;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.manager.WrapHeightLinearLayoutManager;
import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.model.adapter.recyclerview.PoemSearchAdapter;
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
 * 诗词搜索界面
 */

public class PoemSearchAc extends BaseMvpAc<BaseNetWorkPresenter> implements View.OnClickListener {

    private final String TAG = "PoemSearchAc";

    private EditText et_search;
    private RecyclerView rv_display01;
    private String searchText;
    /**
     * Next page to request. It is reset to 1 by search() and raised only by refreshList after a
     * non-empty page, so after the first page arrives it is 2.
     */
    private int page = 1;

    private PullToRefreshScrollView pullToRefreshScrollView;
    /**
     * Holds every page loaded for the current query. Only search() clears it.
     */
    private final List<PoetryPoetry> dynamicList_all = new ArrayList<>();
    private View fl_search_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_poem_search);
        setTitle("混知背诗词");
        hideTitleBarLine();
        initView();
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    private void initView() {

        et_search = (EditText) findViewById(R.id.et_search);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled and consumed. Other editor actions return
                // false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchText = v.getText().toString();
                    search();
                    return true;
                }
                return false;
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        fl_search_no = findViewById(R.id.fl_search_no);
        fl_search_no.setVisibility(View.GONE);


        rv_display01 = (RecyclerView) findViewById(R.id.rv_display01);
        WrapHeightLinearLayoutManager layout01 = new WrapHeightLinearLayoutManager(this);
        layout01.setOrientation(RecyclerView.VERTICAL);
        rv_display01.setLayoutManager(layout01);
        rv_display01.setHasFixedSize(false);
        rv_display01.setNestedScrollingEnabled(false);

        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_to_refresh_scroll_view);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The offset is taken before the fetch, as the list height minus the scroll view
                // height. For example, 3000 − 1200 = 1800, the scroll offset at which the old
                // content ends.
                bottom_y = rv_display01.getMeasuredHeight() - pullToRefreshScrollView.getMeasuredHeight();
                getNext();

            }
        });
    }

    private void search() {

        // An empty query shows a toast and sends nothing.
        if (TextUtils.isEmpty(searchText)) {
            showToast("请输入搜索内容");
            return;
        }

        // The old results are cleared and the adapter notified before the request, so stale rows
        // disappear at once.
        dynamicList_all.clear();
        if (rv_display01.getAdapter() != null) {
            rv_display01.getAdapter().notifyDataSetChanged();
        }

        // Every new search starts again at page 1. The page size is fixed at 20.
        page = 1;
        TreeMap<String, String> param = new TreeMap<>();
        param.put("pageCount", "" + page);
        param.put("pageSize", "20");
        param.put("text", searchText);


        getPresenter().getData("分页搜索诗词", param, 100);

    }

    private void getNext() {
        if (TextUtils.isEmpty(searchText)) {
            // The refresh must be completed here, or the pull indicator stays active because no
            // response will arrive to end it.
            pullToRefreshScrollView.onRefreshComplete();
            showToast("请输入搜索内容");
            return;
        }


        TreeMap<String, String> param = new TreeMap<>();
        // This uses the page refreshList last advanced to. After an empty page the number is
        // unchanged, so the same page is asked for again.
        param.put("pageCount", "" + page);
        param.put("pageSize", "20");
        param.put("text", searchText);

        getPresenter().getData("分页搜索诗词", param, 100);
    }


    @Override
    public void onSuccessResultHttpData(int whatCode, Object data) {
        super.onSuccessResultHttpData(whatCode, data);

        // The pull indicator is closed on every response, including a null result.
        pullToRefreshScrollView.onRefreshComplete();
        if (data == null) {
            return;
        }
        //获取诗词
        if (whatCode == 100) {
            PoetryPoems poems = (PoetryPoems) data;
            // The placeholder appears only when the very first page is empty. This check runs
            // before refreshList increments page, so page is still 1 for a fresh search.
            if (ArraysUtils.isEmpty(poems.data) && page == 1) {
                fl_search_no.setVisibility(View.VISIBLE);
                pullToRefreshScrollView.setVisibility(View.GONE);
            } else {
                fl_search_no.setVisibility(View.GONE);
                pullToRefreshScrollView.setVisibility(View.VISIBLE);
            }
            refreshList(poems.data);
        }
    }

    @Override
    public void onErrorResultHttpData(int whatCode, HttpErrorInfo errorInfo) {
        super.onErrorResultHttpData(whatCode, errorInfo);
        pullToRefreshScrollView.onRefreshComplete();
    }


    /**
     * 刷新列表数据
     */
    private void refreshList(List<PoetryPoetry> dynamicList) {

        // An empty page leaves page unchanged. The "all loaded" toast shows only when earlier
        // pages exist.
        if (dynamicList == null || dynamicList.isEmpty()) {
            if (page > 1) {
                showToast("已经全部加载完毕");
            }
            return;
        }
        LogManager.i(TAG, "refreshList   dynamicList:" + dynamicList.size());
        page++;
        dynamicList_all.addAll(dynamicList);
        // A new adapter over the whole accumulated list replaces the old one on each page, instead
        // of notifying the existing adapter.
        PoemSearchAdapter adapter = new PoemSearchAdapter(this,dynamicList_all);
        rv_display01.setAdapter(adapter);
        LogManager.i(TAG, "refreshList   dynamicList_all:" + dynamicList_all.size());
        // This is called after page++, so the page count tested in scrollToBottom already includes
        // this result.
        scrollToBottom();
    }



    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.tv_cancel) {
            finish();
        }


    }

    /**
     * Set only in the pull-to-refresh listener, so it stays 0 until the first pull.
     */
    private int bottom_y;

    private void scrollToBottom() {
        // page > 2 means at least two pages have arrived, so the scroll happens only for pulled
        // pages. After page 1, page is 2 and nothing scrolls. After page 2, page is 3 and it
        // scrolls.
        if (page > 2) {
            // The scroll is posted instead of run inline, so it happens after this callback
            // returns and the new adapter has been set.
            getMessageHandler().post(new Runnable() {
                @Override
                public void run() {
                    LogManager.i("  pullToRefreshScrollView  scrollTo  " + pullToRefreshScrollView.getMeasuredHeight() + "  rv_display01:" + rv_display01.getMeasuredHeight());

                    // The target is the recorded old bottom plus 800. For example, 1800 + 800 =
                    // 2600. A non-positive target is skipped.
                    int pos = bottom_y + 800;
                    if (pos > 0) {
                        pullToRefreshScrollView.getRefreshableView().setScrollY(pos);
                    }

                }
            });
        }
    }
}
