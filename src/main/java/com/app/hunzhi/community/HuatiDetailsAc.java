/*
 * Shows one topic's posts as two swipeable tabs, featured and latest, both limited to the "typeid"
 * string from the starting intent. onCreate inflates the layout, finds the tab strip and pager,
 * then builds the pages, so the views must be looked up before initData binds them.
 */
package com.app.hunzhi.community;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.common.base.BaseAc;
import com.app.hunzhi.model.adapter.viewpage.TabFragmentPagerAdapter;
import com.app.utils.LogManager;
import com.app.widgets.tabhost.PagerSlidingTabHost;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Topic page: the posts of one topic ("typeid" extra), one HuatiDetailsChosenFm per list type, shown as tabs.
 */
public class HuatiDetailsAc extends BaseAc {
    private final String TAG = "HuatiDetailsAc";
    private ViewPager viewPager;
    private PagerSlidingTabHost pageTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_huati_details);
        setTitle("话题");
        initView();
        initData();
    }

    private void initView() {
        pageTabs = (PagerSlidingTabHost) findViewById(R.id.tabs_huati_details);
        viewPager = (ViewPager) findViewById(R.id.viewpager_huati_details);
    }

    private void initData() {
        // May be null when the caller left the extra out; it is logged and passed on to both pages
        // as is.
        String typeid = getIntent().getStringExtra("typeid");
        LogManager.i(TAG, "initData   typeid:" + typeid);

        // 社区列表 type: 1 精选, 2 最新
        final String titles[] = new String[]{"精选", "最新"};
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        // The first argument is the list type; the fragment order matches titles, so tab 0 is 精选
        // and tab 1 is 最新.
        fragmentList.add(HuatiDetailsChosenFm.create("1", typeid));
        fragmentList.add(HuatiDetailsChosenFm.create("2", typeid));
        TabFragmentPagerAdapter fmAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), titles, fragmentList);
        viewPager.setAdapter(fmAdapter);
        // The tab strip is connected after the pager has its adapter.
        pageTabs.setViewPager(viewPager);
    }
}
