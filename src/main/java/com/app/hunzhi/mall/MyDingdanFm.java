/*
 * One tab of the order list, showing orders for the status code given to create. Each request
 * sends the status and the current page under id 100. Replies collect in one list, and each reply
 * rebuilds the adapter over that list. Resume and message 222 both reset to page 1. A pull asks
 * for the current page, which after a load is the next one, so pulling appends more orders. The
 * fragment's message handler is handed to each adapter it builds.
 */
package com.app.hunzhi.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.base.BaseFm;
import com.app.hunzhi.model.adapter.recyclerview.DingDanAdapter;
import com.app.hunzhi.model.bean.DingdanInfo;
import com.app.utils.LogManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class MyDingdanFm extends BaseFm {
    private final String TAG = "MyDingdanFm";

    public MyDingdanFm() {
    }

    private View fmview;

    private PullToRefreshScrollView pullToRefreshScrollView;
    private RecyclerView rv_display01;
    private int bottom_y;
    private int page = 1;

    /**
     * The status has to come through this factory: onCreateView reads it from the arguments
     * bundle, which the plain constructor never sets.
     */
    public static MyDingdanFm create(String status) {
        MyDingdanFm fm = new MyDingdanFm();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fm.setArguments(bundle);
        return fm;
    }

    private String status;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fmview = inflater.inflate(R.layout.fm_dingdan_my, null);
        Bundle bundle = getArguments();
        // Read on each view creation, before initView, so every request this fragment sends
        // carries the same status.
        status = bundle.getString("status");
        initView();

        return fmview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset so returning to the tab reloads from the first page and refreshData clears what
        // was shown.
        page = 1;
        initData();
    }


    private void initView() {
        rv_display01 = (RecyclerView) fmview.findViewById(R.id.rv_display01);
        LinearLayoutManager layoutManager01 = new LinearLayoutManager(getActivity());
        layoutManager01.setOrientation(LinearLayoutManager.VERTICAL);
        rv_display01.setLayoutManager(layoutManager01);

        pullToRefreshScrollView = (PullToRefreshScrollView) fmview.findViewById(R.id.pull_to_refresh_scroll_view);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Taken before the next page arrives, while the list holds only the earlier rows;
                // scrollToBottom adds to it afterward.
                bottom_y = rv_display01.getMeasuredHeight()
                        - pullToRefreshScrollView.getMeasuredHeight();
                // initData sends the current page, which refreshData has already advanced, so a
                // pull fetches the next page; e.g. after one loaded page it asks for page 2.
                initData();
            }
        });
    }

    private final List<DingdanInfo.Memberorder> dynamicList_all = new ArrayList<DingdanInfo.Memberorder>();

    private void initData() {

        TreeMap<String, String> vars01 = new TreeMap<String, String>();
        vars01.put("status", status);
        vars01.put("page", "" + page);
        getData("商城-我的订单", vars01, 100);
    }

    @Override
    public void onReceiveMessage(int what, Object msg) {
        super.onReceiveMessage(what, msg);
        // 222 is the message PayFactory.refreshData sends after a successful cancel or receipt
        // confirmation. The list reloads from page 1, as on resume.
        if (what == 222) {
            //刷新列表
            page = 1;
            initData();
        }
    }

    @Override
    public void onSuccessResultHttpData(int id, Object result) {
        super.onSuccessResultHttpData(id, result);

        if (result == null) {
            return;
        }
        if (id == 100) {
            DingdanInfo dingdanInfo = (DingdanInfo) result;
            refreshData(dingdanInfo.memberorders);
        }
    }

    @Override
    public void onResponsFinished(int taskId) {
        super.onResponsFinished(taskId);
        // Stops the pull indicator once the request ends.
        pullToRefreshScrollView.onRefreshComplete();
    }

    private void refreshData(List<DingdanInfo.Memberorder> dynamicList) {

        // Page 1 replaces everything: the accumulated list is emptied before new rows are added,
        // so reloading does not duplicate orders.
        if (page == 1) {
            dynamicList_all.clear();
            if (rv_display01.getAdapter() != null) {
                rv_display01.getAdapter().notifyDataSetChanged();
            }
        }


        if (dynamicList == null || dynamicList.isEmpty()) {
            // An empty first page stays silent. An empty later page means all orders are loaded,
            // and page stays unchanged, so the next pull asks for it again.
            if (page > 1) {
                showToast("已经全部加载完毕");
            }
        } else {
            LogManager.i(TAG, "refreshList   dynamicList:" + dynamicList.size());
            // Advanced only on a non-empty page, so page always names the next page to fetch.
            page = page + 1;
            dynamicList_all.addAll(dynamicList);
            // A new adapter over the whole list resets the scroll position, which scrollToBottom
            // then moves back down.
            DingDanAdapter adapter = new DingDanAdapter(getActivity(), dynamicList_all, getMessageHandler());
            rv_display01.setAdapter(adapter);
            LogManager.i(TAG, "refreshList   dynamicList_all:" + dynamicList_all.size());
            scrollToBottom();
        }
    }

    private void scrollToBottom() {
        // page has already been advanced, so page > 2 means this was at least the second loaded
        // page; the first load keeps the list at its top.
        if (page > 2) {
            // Posted rather than run at once, so the scroll happens after the new adapter has been
            // set.
            getMessageHandler().post(new Runnable() {
                public void run() {
                    LogManager.i("  pullToRefreshScrollView  scrollTo  " + pullToRefreshScrollView.getMeasuredHeight()
                            + "  rv_display01:" + rv_display01.getMeasuredHeight());


                    int y = bottom_y + 800;

                    if (y > 0) {
                        pullToRefreshScrollView.getRefreshableView().setScrollY(y);
                    }

                }
            });


        }
    }


}
