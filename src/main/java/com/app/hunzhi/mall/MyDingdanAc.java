/*
 * Order list screen: a tab strip over a ViewPager whose five pages are MyDingdanFm instances. Each
 * page is created with one order status code, which it sends with its list request.
 */
package com.app.hunzhi.mall;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.common.base.BaseAc;
import com.app.hunzhi.model.adapter.viewpage.TabFragmentPagerAdapter;
import com.app.widgets.tabhost.PagerSlidingTabHost;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.List;

public class MyDingdanAc extends BaseAc {
    private ViewPager viewPager;
    private PagerSlidingTabHost pageTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_dingdan_my);
        setTitle("我的订单");
        initView();
        initData();
    }

    private void initView() {
        pageTabs = (PagerSlidingTabHost) findViewById(R.id.tabs_huati_details);
        viewPager = (ViewPager) findViewById(R.id.viewpager_huati_details);
    }

    private void initData() {

//        0:全部订单  20 待付款  30 待发货  40 待收货   50：已完成

        final String titles[] = new String[]{"全部", "待付款", "待发货", "待收货", "已完成"};
        // The titles array and the fragment list are matched by index, so each tab label must sit
        // at the same position as the fragment for its status.
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(MyDingdanFm.create("0"));
        fragmentList.add(MyDingdanFm.create("20"));
        fragmentList.add(MyDingdanFm.create("30"));
        fragmentList.add(MyDingdanFm.create("40"));
        fragmentList.add(MyDingdanFm.create("50"));
        TabFragmentPagerAdapter fmAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), titles, fragmentList);
        viewPager.setAdapter(fmAdapter);
        pageTabs.setViewPager(viewPager);


    }
}
