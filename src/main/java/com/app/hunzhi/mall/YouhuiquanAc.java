/*
 * Shows coupons in three swipeable tabs, each a YouhuiquanFm that loads the list for one status
 * value. initView finds the tab strip and pager, and initData builds the fragment list and the
 * pager adapter. It then links the strip to the pager.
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

public class YouhuiquanAc extends BaseAc{

	private ViewPager										viewPager;
	private PagerSlidingTabHost								pageTabs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.ac_dingdan_my);
	    
	    setTitle("优惠券");
	    
	    initView();
		initData();
	}

	private void initView() {
		pageTabs = 	(PagerSlidingTabHost)findViewById(R.id.tabs_huati_details);
		viewPager = (ViewPager)findViewById(R.id.viewpager_huati_details);
	}
	
	private void initData() {
		
		// Titles and fragments match by position: tab 0 loads status "0", tab 1 status "1", tab 2
		// status "2"; adding a tab needs both arrays extended together.
		String[] titles = {"未使用","已使用","已失效"};

        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(YouhuiquanFm.create("0"));
        fragments.add(YouhuiquanFm.create("1"));
        fragments.add(YouhuiquanFm.create("2"));

        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);
        pageTabs.setViewPager(viewPager);
	}
}
