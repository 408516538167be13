/*
 * Shows the mall home screen: an auto-advancing banner, a horizontal category strip and a
 * two-column product grid inside a pull-to-refresh scroll view. Each onResume sends three requests
 * with ids 300, 100 and 200. onSuccessResultHttpData uses that id to pick the refresh method for
 * each result. The product grid pages through results: page starts at 1 and rises after each
 * non-empty reply. A pull asks for the current page, so pulling appends the next page rather than
 * reloading. The banner loop is a Runnable that reposts itself on the base class's message
 * handler.
 */
package com.app.hunzhi.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.base.BaseFm;
import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.model.adapter.recyclerview.MallMianCategoryAdapter;
import com.app.hunzhi.model.adapter.recyclerview.MallMianProductAdapter;
import com.app.hunzhi.model.adapter.viewpage.LoopBannerPageAdpter;
import com.app.hunzhi.model.bean.HomeInitInfo;
import com.app.hunzhi.model.bean.MallProductCategory;
import com.app.hunzhi.model.bean.MallProductList;
import com.app.hunzhi.model.bean.javavo.BannerVo;
import com.app.store.Store;
import com.app.utils.LogManager;
import com.app.utils.kit.ArraysUtils;
import com.app.widgets.viewpager.LoopViewPager;
import com.app.widgets.viewpager.PointsView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class MallMainFm extends BaseFm implements View.OnClickListener {
    private final String TAG = "MallMainFm";
    private final Runnable imageRunnable;
    private View bannerlay;
    private LoopViewPager banner_vp;

    private PointsView pointsView;

    private static final int BANNER_LOOP_TIME = 5000;
    private RecyclerView rv_display00;
    private RecyclerView rv_display01;

    private View ll_notice;
    private TextView tv_notice;
    private ImageView iv_notice_close;

    private PullToRefreshScrollView pullToRefreshScrollView;

    private TextView btn_search;
    private ImageView iv_gouwuche_btn;

    private View fgView;
    /**
     * Pixels by which the product grid was taller than the scroll view at the last pull, or
     * negative when the grid fits on screen; scrollToBottom adds to it to return near the old
     * position after the grid is rebuilt.
     */
    private int bottom_y;
    /**
     * Next product page to request. initData resets it to 1 and refreshAdapter increments it after
     * each non-empty page, so after the first load it is 2 and a pull requests page 2.
     */
    private int page = 1;

    public MallMainFm() {
        // Each run advances the banner one item with animation and reposts itself after
        // BANNER_LOOP_TIME, so once started the loop keeps running on the handler until
        // removeCallbacks drops it.
        imageRunnable = new Runnable() {
            @Override
            public void run() {
                synchronized (banner_vp) {
                    try {
                        if (banner_vp != null && banner_vp.getAdapter() != null) {
                            banner_vp.getAdapter().notifyDataSetChanged();
                            int currentItem = banner_vp.getCurrentItem();
                            banner_vp.setCurrentItem(currentItem + 1, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The repost sits outside the try, so an exception while paging does not stop
                    // the loop.
                    getMessageHandler().postDelayed(this, BANNER_LOOP_TIME);
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fgView = inflater.inflate(R.layout.fm_mall_main, null);
        initView();
        return fgView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning to this screen reloads the
        // banner, the categories and the first product page.
        initData();
    }

    private void initView() {
        bannerlay = fgView.findViewById(R.id.bannerlay);
        banner_vp = (LoopViewPager) fgView.findViewById(R.id.viewpager);
        pointsView = (PointsView) fgView.findViewById(R.id.pointsView);

        rv_display00 = (RecyclerView) fgView.findViewById(R.id.rv_display00);
        rv_display01 = (RecyclerView) fgView.findViewById(R.id.rv_display01);

        LinearLayoutManager layoutManager00 = new LinearLayoutManager(getActivity());
        layoutManager00.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_display00.setLayoutManager(layoutManager00);

        GridLayoutManager layoutManager01 = new GridLayoutManager(getActivity(), 2);
        rv_display01.setLayoutManager(layoutManager01);
        // With nested scrolling off, the outer pull-to-refresh scroll view handles scrolling and
        // pull gestures rather than the grid.
        rv_display01.setNestedScrollingEnabled(false);

        btn_search = (TextView) fgView.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);
        iv_gouwuche_btn = (ImageView) fgView.findViewById(R.id.iv_gouwuche_btn);
        iv_gouwuche_btn.setOnClickListener(this);

        pullToRefreshScrollView = (PullToRefreshScrollView) fgView.findViewById(R.id.pull_to_refresh_scroll_view);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Measured before the request goes out, while the grid still holds only the old
                // rows; e.g. a 3000 px grid in an 1800 px view gives 1200.
                bottom_y = rv_display01.getMeasuredHeight()
                        - pullToRefreshScrollView.getMeasuredHeight();
                // Requests the current page, which is the next unseen one, so a pull loads more
                // products instead of reloading page 1.
                refreshData();
            }
        });
    }

    private void initData() {

        TreeMap<String, String> vars = new TreeMap<String, String>();
        vars.put("type", "4");
        // The ids 300, 100 and 200 are what onSuccessResultHttpData dispatches on, so changing one
        // here needs the matching branch changed too.
        getData("banner", vars, 300);


        getData("商城首页-分类", null, 100);

        // Reset before requesting so refreshAdapter treats the reply as page 1 and clears the old
        // rows.
        page = 1;
        TreeMap<String, String> vars01 = new TreeMap<String, String>();
        vars01.put("page", "1");
        getData("商城首页-列表", vars01, 200);
    }

    private void refreshData() {
        TreeMap<String, String> vars01 = new TreeMap<String, String>();
        vars01.put("page", "" + page);
        getData("商城首页-列表", vars01, 200);
    }

    @Override
    public void onSuccessResultHttpData(int id, Object result) {
        super.onSuccessResultHttpData(id, result);

        // Null results are dropped; each branch casts to the type its request returns, so an id
        // must not be reused for a different request.
        if (result == null) {
            return;
        }
        if (id == 100) {
            refreshProductCategory((MallProductCategory) result);
        } else if (id == 200) {
            refreshAdapter((MallProductList) result);
        } else if (id == 300) {
            refreshBanner((HomeInitInfo) result);
        }
    }

    @Override
    public void onResponsFinished(int taskId) {
        super.onResponsFinished(taskId);
        // Runs for every finished task, whichever of the three it is, so the refresh indicator
        // stops as soon as any request ends.
        pullToRefreshScrollView.onRefreshComplete();
    }

    private void refreshProductCategory(MallProductCategory category) {
        if (category == null) return;
        // A new adapter replaces the old one on each load.
        MallMianCategoryAdapter adapter = new MallMianCategoryAdapter(getActivity(), category.productCategory);
        rv_display00.setAdapter(adapter);
    }

    private final List<MallProductList.Product> dynamicList_all = new ArrayList<MallProductList.Product>();

    private void refreshAdapter(MallProductList productList) {
        if (productList == null) return;

        // On page 1 the accumulated list is cleared first, so a resume does not append a second
        // copy of the grid.
        if (page == 1) {
            dynamicList_all.clear();
            if (rv_display01.getAdapter() != null) {
                rv_display01.getAdapter().notifyDataSetChanged();
            }
        }

        // Only a non-empty page advances the counter; after an empty page the next pull asks for
        // the same page again.
        if (ArraysUtils.isNotEmpty(productList.productList)) {
            page = page + 1;
            dynamicList_all.addAll(productList.productList);

            // The adapter is rebuilt over the whole accumulated list, which puts the grid back at
            // its top; scrollToBottom then moves back down.
            MallMianProductAdapter adapter = new MallMianProductAdapter(getActivity(), dynamicList_all);
            rv_display01.setAdapter(adapter);

            scrollToBottom();
        } else {
            // An empty reply on page 1 shows nothing; past page 1 it tells the user every product
            // has loaded.
            if (page > 1) {
                showToast("已经全部加载完毕");
            }
        }
    }

    public void refreshBanner(HomeInitInfo homePage) {
        if (homePage == null) return;

        HomeInitInfo.NoticeInfo noticeInfo = homePage.notice;

        List<BannerVo> bannerList = homePage.bannerList;

        // Without banners the method returns before touching the pager, so any earlier banner
        // adapter and loop stay as they were.
        if (bannerList == null || bannerList.size() == 0) {
            return;
        }
        pointsView.setCount(bannerList.size());
        banner_vp.setAdapter(new LoopBannerPageAdpter(getActivity(), bannerList));
        // Removing before posting keeps exactly one pending loop, however often the banner
        // reloads.
        getMessageHandler().removeCallbacks(imageRunnable);
        getMessageHandler().postDelayed(imageRunnable, BANNER_LOOP_TIME);
    }

    @Override
    public void onClick(View v) {
        // Both buttons need login: a logged-out user goes to the login screen instead, whichever
        // view was clicked.
        if (!Store.isLogined()) {
            LoginMainAc.startThisAc(getActivity());
            return;
        }

        int id = v.getId();
        if (id == R.id.btn_search) {
            startAc(MallSearchAc.class);
        } else if (id == R.id.iv_gouwuche_btn) {
            startAc(GouWuCheAc.class);
        }
    }

    private void scrollToBottom() {
        // page has already been incremented here, so page > 2 means at least two pages have
        // loaded; after the first page the grid stays at its top.
        if (page > 2) {
            // The 200 ms delay gives the rebuilt grid time to lay out before the scroll position
            // is set.
            getMessageHandler().postDelayed(new Runnable() {
                public void run() {
                    LogManager.i("  pullToRefreshScrollView  scrollTo  " + pullToRefreshScrollView.getMeasuredHeight()
                            + "  rv_display01:" + rv_display01.getMeasuredHeight());


                    int y = bottom_y + 1200;

                    // A target of zero or less leaves the scroll position unchanged.
                    if (y > 0) {
                        pullToRefreshScrollView.getRefreshableView().setScrollY(y);
                    }

                }
            }, 200);
        }
    }
}
