/*
 * Shows a product's comment list with a four-way rating filter and a "load more" button. initData
 * sends a request tagged with 100 plus the current filter. onSuccessResultHttpData passes matching
 * replies to refreshList, which appends the items to dynamicList_all, advances page and updates
 * the filter counts. With nested scrolling turned off, refreshList and onHiddenChanged size the
 * parent of the pull-to-refresh scroll view to the list height plus 100 dp by hand. The fields
 * page, serviceevaluation and bottom_y are state shared between the click handlers and the reply
 * path.
 */
package com.app.hunzhi.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.base.BaseFm;
import com.app.common.manager.WrapHeightLinearLayoutManager;
import com.app.hunzhi.model.adapter.recyclerview.MallPinglunAdapter;
import com.app.hunzhi.model.bean.MallPinglun;
import com.app.utils.LogManager;
import com.app.utils.view.ScreenUtil;
import com.app.utils.view.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ProDetailPinglunFm extends BaseFm implements View.OnClickListener {

    private View fgView;
    private final String TAG = "ProDetailPinglunFm";
    /**
     * Read from the "productid" argument in onCreateView, so a Bundle must be set before the view
     * is created; ProductDetailsAc does this.
     */
    private String productid;
    private TextView tv_tag0,tv_tag1,tv_tag2,tv_tag3;
    private RecyclerView rv_display01;

    private PullToRefreshScrollView pullToRefreshScrollView;
    /**
     * Current filter, "0" to "3", set only by the tag clicks; it is parsed as an int to build the
     * request code, so it must stay numeric.
     */
    private String serviceevaluation = "0";
    /**
     * Next page to request; starts at 1, is reset to 1 on every filter change, and is incremented
     * only when a reply brings items.
     */
    private int page  = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fgView = inflater.inflate(R.layout.fm_prodetail_pinglun, null);
        productid = getArguments().getString("productid");
        initView();
        initData();
        return fgView;
    }

    private void initView() {
        tv_tag0 = (TextView) fgView.findViewById(R.id.tv_tag0);
        tv_tag1 = (TextView) fgView.findViewById(R.id.tv_tag1);
        tv_tag2 = (TextView) fgView.findViewById(R.id.tv_tag2);
        tv_tag3 = (TextView) fgView.findViewById(R.id.tv_tag3);

        tv_tag0.setOnClickListener(this);
        tv_tag1.setOnClickListener(this);
        tv_tag2.setOnClickListener(this);
        tv_tag3.setOnClickListener(this);

        rv_display01 = (RecyclerView) fgView.findViewById(R.id.rv_display01);
        WrapHeightLinearLayoutManager layoutManager = new WrapHeightLinearLayoutManager(getActivity()){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {//防止出现宽度自适应
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(OrientationHelper.VERTICAL); //设置为纵向排列
        rv_display01.setLayoutManager(layoutManager);
        rv_display01.setHasFixedSize(false);
        // With nested scrolling off, the outer scroll view does all the scrolling, which is why
        // the parent height is set by hand after each reply.
        rv_display01.setNestedScrollingEnabled(false);

        pullToRefreshScrollView = fgView.findViewById(R.id.pull_to_refresh_scroll_view);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-to-refresh only ends the refresh state; it does not reload any data.
                pullToRefreshScrollView.onRefreshComplete();
            }
        });

        TextView tv_maore = fgView.findViewById(R.id.tv_maore);
        tv_maore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records how far the list extends past the visible scroll area before loading.
                // For example, a 2000 px list in a 1500 px scroll view gives 500; scrollToBottom
                // scrolls relative to this.
                bottom_y = rv_display01.getMeasuredHeight() - pullToRefreshScrollView.getMeasuredHeight();
                // Requests the next page with the current filter; page was already advanced by the
                // previous non-empty reply.
                initData();
            }
        });
    }

    private void initData() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("productid",productid);
        treeMap.put("serviceevaluation",serviceevaluation);
        treeMap.put("page",page+"");
        // Request code 100 plus the filter value routes the result into refreshList.
        getData("商城-评论列表",treeMap,100 + Integer.parseInt(serviceevaluation));
    }

    @Override
    protected void onReceiveMessage(int what, Object message) {
        super.onReceiveMessage(what, message);
    }

    @Override
    public void onSuccessResultHttpData(int what, Object data) {
        super.onSuccessResultHttpData(what, data);
        if(data == null)return;
        // Replies are matched against the filter current when they arrive. If the user switches
        // from tag 1 to tag 2 before the 101 reply lands, that reply is dropped.
        if (what == 100 + Integer.parseInt(serviceevaluation)) {
            MallPinglun pinglun = (MallPinglun) data;
            refreshList(pinglun);
        }
    }

    @Override
    public void onResponsFinished(int what) {
        super.onResponsFinished(what);
        // Ends any pending pull-to-refresh state whenever a request finishes.
        pullToRefreshScrollView.onRefreshComplete();
    }

    private String viewheight;
    /**
     * Backing list shared with every adapter made in refreshList; new items are appended here
     * rather than replacing it.
     */
    private final List<MallPinglun.MallEvaluation> dynamicList_all = new ArrayList();

    private void refreshList(MallPinglun pinglun){


        // First page of a filter: empty the list and bind a fresh adapter, so the previous
        // filter's items disappear even if this page is empty.
        if(page<=1){
            dynamicList_all.clear();
            MallPinglunAdapter adapter = new MallPinglunAdapter(getActivity(), dynamicList_all);
            rv_display01.setAdapter(adapter);
        }

        // The counts come with each reply, so they refresh on every page; tag0's text is never
        // changed here.
        tv_tag1.setText("好评("+pinglun.praiseNum+")");
        tv_tag2.setText("中评("+pinglun.averageNum+")");
        tv_tag3.setText("差评("+pinglun.badNum+")");

        List<MallPinglun.MallEvaluation> mallEvaluations = pinglun.mallEvaluations;

        if(mallEvaluations!=null&& !mallEvaluations.isEmpty()){
            LogManager.i(TAG,"refreshList   mallEvaluations:"+mallEvaluations.size());
            // page advances only on a non-empty reply. Pressing "more" after the last page
            // therefore re-requests the same page and shows the all-loaded toast.
            page++;
            dynamicList_all.addAll(mallEvaluations);
            MallPinglunAdapter adapter = new MallPinglunAdapter(getActivity(), dynamicList_all);
            rv_display01.setAdapter(adapter);
            LogManager.i(TAG,"refreshList   dynamicList_all:"+dynamicList_all.size());
            // Scrolling is attempted only after the new adapter is set; scrollToBottom decides by
            // page whether to move.
            scrollToBottom();
        }else{
            // An empty first page shows nothing; only an empty later page reports that everything
            // is loaded.
            if(page>1){
                if(page>1){
                    showToast("已经全部加载完毕");
                }
            }
        }

        // page starts at 1 and is only reset to 1 or increased, so this resize runs on every
        // reply.
        if(page>0) {
            LogManager.i(TAG,"refreshList   getHeight:"+ViewUtils.getHeight(rv_display01));
            // The height is kept as a string and parsed back just below. For example, a measured
            // 1200 px list with dp2px(100) returning 300 sets the parent to 1500 px.
            viewheight = ViewUtils.getHeight(rv_display01) + ScreenUtil.dp2px(100)+"";
            LogManager.i(TAG,"refreshList   getHeight  viewheight:"+viewheight+"  page:"+page);
            ((View) pullToRefreshScrollView.getParent()).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Integer.valueOf(viewheight)));
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogManager.i(TAG,"pinglun   onVisible");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        LogManager.i(TAG,"prohtml   onHiddenChanged   hidden:"+hidden);
        // When shown, the parent is resized from the list's current height. The inner catch keeps
        // the previous viewheight if measuring fails. The outer catch covers Integer.valueOf on a
        // viewheight that was never set, since null throws NumberFormatException.
        if(!hidden) {
            try {
                try{
                    viewheight = ViewUtils.getHeight(rv_display01) + ScreenUtil.dp2px(100) + "";
                }catch (Exception e){
                    e.printStackTrace();
                }
                ((View) pullToRefreshScrollView.getParent()).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Integer.valueOf(viewheight)));
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }

        // Repeats the same resize 1000 ms later, so a list laid out after the fragment became
        // visible is also measured. The runnable is posted even when hidden, but then does
        // nothing.
        getMessageHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!hidden) {
                    try {
                        try {
                            viewheight = ViewUtils.getHeight(rv_display01) + ScreenUtil.dp2px(100) + "";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ((View) pullToRefreshScrollView.getParent()).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Integer.valueOf(viewheight)));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        },1000);

    }

    @Override
    public void onClick(View v) {
        // Each tag sets its filter value, restarts at page 1 and reloads; refreshList then clears
        // the old items because page is 1.
        switch (v.getId()){
            case R.id.tv_tag0:
                serviceevaluation = "0";
                page = 1;
                initData();
                break;

            case R.id.tv_tag1:
                serviceevaluation = "1";
                page = 1;
                initData();
                break;

            case R.id.tv_tag2:
                serviceevaluation = "2";
                page = 1;
                initData();
                break;

            case R.id.tv_tag3:
                serviceevaluation = "3";
                page = 1;
                initData();
                break;

        }
    }

    /**
     * Offset measured in the "more" click; stays 0 until that click has happened.
     */
    private int bottom_y ;

    private void scrollToBottom() {
        // page is already incremented when this runs, so page > 2 means at least a second page was
        // appended; the first page never scrolls.
        if (page > 2) {
            // Posted to the handler so the scroll runs after the current message rather than
            // inside refreshList.
            getMessageHandler().post(new Runnable() {
                @Override
                public void run() {
                    LogManager.i("  pullToRefreshScrollView  scrollTo  " + pullToRefreshScrollView.getMeasuredHeight()+ "  rv_display01:" + rv_display01.getMeasuredHeight());
                    // Scrolls 800 px past the old overflow; for example, bottom_y 500 gives
                    // scrollY 1300, and a result of 0 or less leaves the position as it is.
                    int abs = bottom_y+800;
                    if (abs > 0) {
                        (pullToRefreshScrollView.getRefreshableView()).setScrollY(abs);
                    }
                }
            });
        }
    }
}
