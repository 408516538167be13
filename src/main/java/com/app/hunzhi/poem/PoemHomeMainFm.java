/*
 * Shows home poem cards one per page in a pager and loads them from the server twenty at a time.
 * initData asks for page 1. When the user selects one of the last two cards, getNext asks for the
 * current page, unless a load is already running or dataCount cards are present. Both answers
 * arrive in onSuccessResultHttpData under order id 100, which stores the server's dataCount and
 * hands the cards to refreshData. refreshData appends one PoemHomePageFm per card to
 * fragmentsList, the list the adapter reads, and advances page only when cards came back.
 */
package com.app.hunzhi.poem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.common.mvpbase.BaseMvpFm;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.model.adapter.viewpage.BaseFragmentPagerAdapter;
import com.app.hunzhi.model.bean.PoetryHomeCards;
import com.app.network.HttpErrorInfo;
import com.app.utils.LogManager;
import com.app.utils.kit.ArraysUtils;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class PoemHomeMainFm extends BaseMvpFm<BaseNetWorkPresenter> {
    private View fmview;
    private final String TAG = "CommuniteMainFm";
    private final int lastX = 0;
    /**
     * Next page to request. It starts at 1, and refreshData moves it on after each answer that
     * contains cards.
     */
    private int page = 1;
    /**
     * Total card count reported by the last answer. While it is 0 no answer has come yet, and
     * getNext does not limit requests.
     */
    private int dataCount = 0;
    /**
     * Set by getNext and cleared by both result callbacks.
     */
    private boolean loadingNext = false;
    private ViewPager mPager;
    /**
     * The adapter holds this same list, so appending here and calling notifyDataSetChanged adds
     * pages to the pager.
     */
    private ArrayList<Fragment> fragmentsList;
    private BaseFragmentPagerAdapter fragmentPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fmview = inflater.inflate(R.layout.fm_poem_home, null);
        initView();
        initData();

        return fmview;
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    private void initView() {
        ImageView iv_back = fmview.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        mPager = fmview.findViewById(R.id.vPager);
        mPager.removeAllViews();
        fragmentsList = new ArrayList<>();
        fragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragmentsList);
        mPager.setAdapter(fragmentPagerAdapter);
        mPager.setCurrentItem(0);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // With 20 cards loaded, selecting index 18 or 19 requests the next page, once until
            // its response arrives.
            public void onPageSelected(int arg0) {
                // 接近末尾时预加载下一页
                if (arg0 >= fragmentsList.size() - 2) {
                    getNext();
                }
            }
        });

        TextView b_search = fmview.findViewById(R.id.btn_search);
        b_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAc(PoemSearchAc.class);
            }
        });

    }

    private void initData() {
        // Requests the first page. loadingNext is not set here; only getNext sets it.
        page = 1;
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("pageCount", "" + page);
        params.put("pageSize", "20");
        getPresenter().getData("分页获取首页卡片", params, 100);
    }

    /**
     * Stops once the pager holds dataCount cards. While dataCount is still 0, before any response,
     * it always requests. It uses the current page, which refreshData has already moved past the
     * last page loaded. A request still on its way is not sent again.
     */
    private void getNext() {
        if (dataCount > 0) {
            // Example: with dataCount 45 and 40 cards loaded, a request for the current page goes
            // out; at 45 cards it returns.
            if (fragmentsList.size() >= dataCount) {
                return;
            }
        }
        if (loadingNext) {
            return;
        }
        loadingNext = true;
        LogManager.i(TAG, "getNext   fragmentsList:" + fragmentsList.size());
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("pageCount", "" + page);
        params.put("pageSize", "20");
        getPresenter().getData("分页获取首页卡片", params, 100, false);
    }

    @Override
    public void onSuccessResultHttpData(int orderId, Object obj) {
        super.onSuccessResultHttpData(orderId, obj);
        // Cleared before the null check, so an empty body still lets the next swipe ask again.
        loadingNext = false;
        if (obj == null) {
            return;
        }
        switch (orderId) {
            case 100:
                PoetryHomeCards resultBean = (PoetryHomeCards) obj;
                this.dataCount = resultBean.dataCount;
                refreshData(resultBean.data);
                break;
            default:
                break;
        }

    }

    @Override
    public void onErrorResultHttpData(int orderId, HttpErrorInfo errorInfo) {
        super.onErrorResultHttpData(orderId, errorInfo);
        // On failure page is unchanged, so the next getNext retries the same page.
        loadingNext = false;
    }

    private void refreshData(List<PoetryHomeCards.PoetryCard> list) {
        if (ArraysUtils.isNotEmpty(list)) {
            // With an empty list page stays put, so a later getNext asks for that page again.
            // Example: a first answer with 20 cards moves page from 1 to 2 and gives the pager 20
            // pages.
            page++;
            for (PoetryHomeCards.PoetryCard poetryCard : list) {
                fragmentsList.add(PoemHomePageFm.newInstance(poetryCard));
            }
        }
        LogManager.i(TAG, " refreshData  fragmentsList:" + fragmentsList.size());
        // Called even when no card was added.
        fragmentPagerAdapter.notifyDataSetChanged();
    }

}
