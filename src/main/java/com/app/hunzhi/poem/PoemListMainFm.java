/*
 * Pairs a two-tab strip for poets and poems with a ViewPager holding PoetListFm and PoemListFm.
 * initView finds the views once, and initData builds the adapter and binds the tabs on every
 * onVisible.
 */
package com.app.hunzhi.poem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.common.base.BaseFm;
import com.app.hunzhi.model.adapter.viewpage.TabFragmentPagerAdapter;
import com.app.widgets.tabhost.PagerSlidingTabHost;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 诗词界面
 */
public class PoemListMainFm extends BaseFm {
    private PagerSlidingTabHost pageTabs;
    private ViewPager viewPager;

    private View fmview;
    private final String TAG = "PoemListMainFm";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fmview = inflater.inflate(R.layout.fm_poem_listmain, null);
        initView();

        return fmview;
    }


    @Override
    protected void onVisible() {
        super.onVisible();

        // Each time the fragment becomes visible, a new adapter with fresh PoetListFm and
        // PoemListFm instances replaces the old one.
        initData();
    }

    private void initView() {

        pageTabs = fmview.findViewById(R.id.tabs_invest_state);
        viewPager = fmview.findViewById(R.id.viewpager_commu);
    }


    private void initData() {
        String[] tab = {"诗人列表", "诗歌列表"};
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new PoetListFm());
        fragments.add(new PoemListFm());


        // Titles and fragments pair by index, so the tab order must match the fragment order.
        TabFragmentPagerAdapter tabPager = new TabFragmentPagerAdapter(getChildFragmentManager(), tab, fragments);
        viewPager.setAdapter(tabPager);
        // 初始化viewpager
        pageTabs.setViewPager(viewPager);

    }

}
