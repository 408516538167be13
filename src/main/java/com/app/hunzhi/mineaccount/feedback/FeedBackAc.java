/*
 * Hosts the two-page feedback screen, with a tab strip over a ViewPager. The pages are a submit
 * form and a history list, built once in onCreate after the layout is set. The activity makes no
 * requests of its own, so initPresenter returns no presenter. Each page fragment creates its own
 * BaseNetWorkPresenter instead.
 */
package com.app.hunzhi.mineaccount.feedback;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BasePresenter;
import com.app.hunzhi.model.adapter.viewpage.TabFragmentPagerAdapter;
import com.app.widgets.tabhost.PagerSlidingTabHost;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */

public class FeedBackAc extends BaseMvpAc {

    private ViewPager viewPager;
    private PagerSlidingTabHost pageTabs;

    private final String TAG = "FeedBackAc";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_feedback);
        setTitle("意见反馈");
        hideTitleBarLine();

        // initView has to run after setContentView, because it looks up the tab host and the pager
        // in that layout.
        initView();
    }

    /*  页面初始化  */
    private void initView() {
        pageTabs = (PagerSlidingTabHost) findViewById(R.id.tabs_huati_details);
        viewPager = (ViewPager) findViewById(R.id.viewpager_huati_details);
        // Titles and fragments are paired by position: tab 0 "填写反馈" shows FeedBackSubmitFm and tab
        // 1 "我的反馈" shows FeedBackHistoryFm. Reordering one array means reordering the other.
        String[] fragments = {"填写反馈","我的反馈"};
        final List<Fragment> list = new ArrayList<>();
        list.add(new FeedBackSubmitFm());
        list.add(new FeedBackHistoryFm());
        viewPager.setAdapter( new TabFragmentPagerAdapter(getSupportFragmentManager(),fragments, list));
        pageTabs.setViewPager(viewPager);
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter, since this screen issues no network calls itself.
        return null;
    }


}
