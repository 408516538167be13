/*
 * Shows three intro pages in a pager with a dot indicator that follows the selected page. On the
 * last page a touch listener compares the x of the press with the x of the release and opens the
 * main screen when the finger ends at or to the left of where it went down. Other pages scroll
 * normally.
 */
package com.app.hunzhi.lead;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.common.base.BaseAc;
import com.app.hunzhi.model.adapter.viewpage.BaseFragmentPagerAdapter;
import com.app.utils.LogManager;
import com.app.widgets.viewpager.ControlScrollViewPager;
import com.app.widgets.viewpager.PointsView;
import com.hunzhi.app.R;

import java.util.ArrayList;

/**
 * 引导页
 */
public class GuideActivity extends BaseAc {

    private PointsView pointsView;
    /**
     * X of the last press on the final page, compared when the finger lifts.
     */
    private int lastX;
    private ControlScrollViewPager mPager;
    private ArrayList<Fragment> fragmentsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.lastX = 0;
        hideTitleBar();
        setContentView(R.layout.ac_guideview);
        initView();
    }

    private void initView() {
        mPager = findViewById(R.id.vPager);
        mPager.removeAllViews();
        fragmentsList = new ArrayList<>();
        fragmentsList.clear();
        fragmentsList.add(GuidePageFm.newInstance(R.drawable.ic_launcher));
        fragmentsList.add(GuidePageFm.newInstance(R.drawable.ic_launcher));
        fragmentsList.add(GuidePageFm.newInstance(R.drawable.ic_launcher));

        BaseFragmentPagerAdapter mAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList);
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(0);
        pointsView = (PointsView) findViewById(R.id.pointsView);
        // One dot per page; onPageSelected moves the highlight.
        pointsView.setCount(fragmentsList.size());
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                pointsView.setIndex(arg0);
            }
        });

        mPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the last page is intercepted. Elsewhere the listener returns false and the
                // pager handles swipes itself.
                if (mPager.getCurrentItem() == fragmentsList.size() - 1) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Returning true consumes the press, so the pager does not start its
                            // own drag from it on the last page.
                            lastX = (int) event.getX();
                            return true;
                        case MotionEvent.ACTION_UP:
                            int newX = (int) event.getX();
                            LogManager.e("     lastX:" + lastX + "    moveX:" + newX);
                            // A zero or positive difference means a tap or a leftward swipe.
                            // Example: press at 600 and release at 200 gives 400 and enters the
                            // main screen; 200 to 600 gives -400 and stays.
                            if (lastX - newX >= 0) {
                                WelComeAc.enterMainAc(GuideActivity.this);
                            }
                            break;
                    }
                }
                return false;
            }
        });
    }

}
