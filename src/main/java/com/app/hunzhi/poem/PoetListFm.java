/*
 * Shows poets in a three-column grid inside a pull-to-refresh scroll view and loads them twenty at
 * a time. onCreateView inflates the layout, wires the views, then asks for the first page, and
 * each later pull asks for the page numbered by page. Both requests use code 100, so
 * onSuccessResultHttpData passes every result to refreshList. refreshList appends it to
 * dynamicList_all and advances page, and after any page but the first it scrolls the view down
 * toward the new rows.
 */
package com.app.hunzhi.poem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.mvpbase.BaseMvpFm;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.model.adapter.recyclerview.PoetGridAdapter;
import com.app.hunzhi.model.bean.PoetryPoet;
import com.app.hunzhi.model.bean.PoetryPoets;
import com.app.network.HttpErrorInfo;
import com.app.utils.LogManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 诗人
 */
public class PoetListFm extends BaseMvpFm<BaseNetWorkPresenter>{

    private View fmview;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private RecyclerView rv_display01;
    private final String TAG= PoetListFm.class.getSimpleName();

    public PoetListFm() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fmview = inflater.inflate(R.layout.fm_poet_list, null);
        initView();
        initData();
        return fmview;
    }



    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    /**
     * Scroll offset where the bottom of the grid met the bottom of the scroll view when the last
     * pull started; scrollToBottom adds 800 to it.
     */
    private int bottom_y;
    private void initView() {

        pullToRefreshScrollView = (PullToRefreshScrollView) fmview.findViewById(R.id.pull_to_refresh_scroll_view);
        // rv_display01 is only assigned below, but the listener reads it only when a pull happens,
        // which is after initView has returned.
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 底部高度
                bottom_y = rv_display01.getMeasuredHeight()- pullToRefreshScrollView.getMeasuredHeight();
                getNext();
            }
        });
        rv_display01 = (RecyclerView) fmview.findViewById(R.id.rv_display01);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rv_display01.setLayoutManager(gridLayoutManager);
        rv_display01.setHasFixedSize(false);
        // The grid sits inside a ScrollView, so nested scrolling is turned off and the outer
        // ScrollView does all the scrolling.
        rv_display01.setNestedScrollingEnabled(false);

    }


    /**
     * Next page number to request; it starts at 1 and rises only when a page comes back non-empty,
     * so an empty or failed request is asked again with the same number.
     */
    private int page=1;
    private final List<PoetryPoet>dynamicList_all=new ArrayList<>();

    private void initData() {
        dynamicList_all.clear();
        page = 1;
        TreeMap<String,String>map = new TreeMap<>();
        map.put("pageCount", ""+page);
        map.put("pageSize","20");
        ((BaseNetWorkPresenter)getPresenter()).getData("\u5206\u9875\u83b7\u53d6\u8bd7\u4eba",map,100);
    }

    /**
     * Sends the same request as initData but keeps page and the rows already loaded, so it fetches
     * the page after the last one received.
     */
    private void getNext(){
        TreeMap<String,String>map = new TreeMap<>();
        map.put("pageCount", ""+page);
        map.put("pageSize","20");
        ((BaseNetWorkPresenter)getPresenter()).getData("\u5206\u9875\u83b7\u53d6\u8bd7\u4eba",map,100);
    }

    @Override
    public void onSuccessResultHttpData(int what,Object s) {
        super.onSuccessResultHttpData(what,s);
        // Ends the pull animation before any check, so it also stops when the result is null.
        pullToRefreshScrollView.onRefreshComplete();
        if(null==s){
            return;
        }
        // 100 is the code that both initData and getNext pass to getData.
        if(what==100){
            PoetryPoets models = (PoetryPoets)s;
            refreshList(models.data);
        }

    }


    private void refreshList(List<PoetryPoet>dynamicList) {
        // An empty page after the first means every poet has been loaded; if the very first page
        // is empty, no toast is shown.
        if (dynamicList == null || dynamicList.isEmpty()) {
            if (page > 1) {
                showToast("\u5df2\u7ecf\u5168\u90e8\u52a0\u8f7d\u5b8c\u6bd5");
            }
            return;
        }
        LogManager.i(TAG,"refreshList   dynamicList:" + dynamicList.size());

        page++;
        dynamicList_all.addAll(dynamicList);
        // A new adapter over the whole accumulated list is set each time, so the grid shows every
        // row loaded so far.
        PoetGridAdapter poetGridAdapter = new PoetGridAdapter(getActivity(), dynamicList_all);

        rv_display01.setAdapter(poetGridAdapter);
        LogManager.i(TAG,"refreshList   dynamicList_all:" + dynamicList_all.size());
        scrollToBottom();
    }


    @Override
    public void onErrorResultHttpData(int what, HttpErrorInfo errorInfo) {
        super.onErrorResultHttpData(what, errorInfo);
        pullToRefreshScrollView.onRefreshComplete();
    }

    private void scrollToBottom() {
        // page is 2 after the first load and 3 after the second, so only pages loaded by a pull
        // trigger the scroll.
        if (page > 2) {
            // Posted rather than run at once, so it runs after this call returns and the new
            // adapter has been set.
            getMessageHandler().post(new Runnable() {
                @Override
                public void run() {
                    LogManager.i("  pullToRefreshScrollView  scrollTo  " + pullToRefreshScrollView.getMeasuredHeight() + "  rv_display01:" + rv_display01.getMeasuredHeight());
                    // Example: a grid 2000 px tall in a 1200 px scroll view at pull time gives
                    // bottom_y 800, so the view scrolls to 1600, which is 800 px past the old
                    // bottom; a y of zero or less is ignored.
                    int y = bottom_y + 800;
                    if (y > 0) {
                        ScrollView scrollView = pullToRefreshScrollView.getRefreshableView();
                        scrollView.setScrollY(y);
                    }
                }
            });

        }
    }
}
