/*
 * Adds tab titles on top of BaseFragmentPagerAdapter, which receives the fragment list.
 */
package com.app.hunzhi.model.adapter.viewpage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class TabFragmentPagerAdapter extends BaseFragmentPagerAdapter{
    String[] tabTitle;
    public TabFragmentPagerAdapter(FragmentManager fm, String[] tabTitle,List<Fragment> fragment) {
        super(fm,fragment);
        this.tabTitle=tabTitle;
    }

    public CharSequence getPageTitle(int position) {
        // Returns null when there are no titles or the position is past the end, for example
        // position 3 with three titles.
        return tabTitle!=null&&position < tabTitle.length?tabTitle[position]:null;
    }
}
