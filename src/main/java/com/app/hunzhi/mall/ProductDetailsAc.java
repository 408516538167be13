/*
 * Product detail screen. onCreate requests the product by id (code 100). The reply fills the
 * banner, price, postage, stock and color choices, and mounts two fragments, the HTML detail and
 * the comment list, in one container. The tab pager holds only two TFm placeholders; scrolling it
 * calls selectTab, which shows one fragment and hides the other. The quantity buttons never take
 * quantity below 1 and raise it only while it is below the parsed stock. Buying passes the
 * quantity and selected color to DingdanCreateAc with request 11, while add-to-cart sends them as
 * request 200. A banner runnable reposts itself every 5 s to advance the looping pager.
 */
package com.app.hunzhi.mall;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.common.base.BaseAc;
import com.app.hunzhi.mineaccount.ZiXunAc;
import com.app.hunzhi.model.adapter.recyclerview.ProColorAdapter;
import com.app.hunzhi.model.adapter.viewpage.LoopBannerPageAdpter;
import com.app.hunzhi.model.adapter.viewpage.TabFragmentPagerAdapter;
import com.app.hunzhi.model.bean.MallCartInfo;
import com.app.hunzhi.model.bean.MallProductInfo;
import com.app.hunzhi.model.bean.javavo.BannerVo;
import com.app.utils.LogManager;
import com.app.utils.kit.ArraysUtils;
import com.app.widgets.tabhost.PagerSlidingTabHost;
import com.app.widgets.viewpager.LoopViewPager;
import com.app.widgets.viewpager.PointsView;
import com.hunzhi.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ProductDetailsAc extends BaseAc implements View.OnClickListener {
    /**
     * Banner auto-advance period in milliseconds, used both for the first post and for each
     * repost.
     */
    private static final int BANNER_LOOP_TIME = 5000;

    private LoopViewPager banner_vp;
    private PointsView pointsView;
    private View bannerlay;

    private final String TAG = "HuatiDetailsAc";
    private String productid;
    private TextView tv_quantity,tv_subbtn,tv_addbtn;
    /**
     * Starts at 1; only the sub and add buttons change it, within the bounds checked in onClick.
     */
    private int quantity = 1;

    private PagerSlidingTabHost pageTabs;
    private ViewPager viewPager;
    /**
     * Both fragments are created in initView but only added to the activity in refreshDetail,
     * after the product reply.
     */
    private ProDetailHtmlFm proDetailHtmlFm;
    private ProDetailPinglunFm proDetailPinglunFm;
    private MallProductInfo.Product product;
    private View ll_color;
    private RecyclerView rv_display00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_m_product_details);
        productid = getIntent().getStringExtra("productid");
        LogManager.i(TAG," getStringExtra  productid:"+productid);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        bannerlay = findViewById(R.id.bannerlay);
        banner_vp = findViewById(R.id.viewpager);
        pointsView = findViewById(R.id.pointsView);

        tv_quantity = findViewById(R.id.tv_quantity);
        tv_subbtn = findViewById(R.id.tv_subbtn);
        tv_addbtn = findViewById(R.id.tv_addbtn);

        tv_subbtn.setOnClickListener(this);
        tv_addbtn.setOnClickListener(this);

        rv_display00 = (RecyclerView) findViewById(R.id.rv_display00);
        GridLayoutManager layoutManager = new GridLayoutManager(this,4);
        rv_display00.setLayoutManager(layoutManager);

        ll_color = findViewById(R.id.ll_color);

        pageTabs = (PagerSlidingTabHost) findViewById(R.id.tabs_huati_details);
        viewPager = (ViewPager) findViewById(R.id.viewpager_huati_details);

        String[] titles = new String[] { "详情", "评价"};
        List<Fragment> lstFgs = new ArrayList<>();
        proDetailHtmlFm = new ProDetailHtmlFm();
        proDetailPinglunFm = new ProDetailPinglunFm();
        Bundle bundle = new Bundle();
        bundle.putString("productid",productid);
        // Only the comment fragment gets the product id, which it reads in onCreateView.
        proDetailPinglunFm.setArguments(bundle);
        // The pager pages are empty placeholders; the visible content lives in fl_fragment and is
        // switched by selectTab.
        lstFgs.add(new TFm());
        lstFgs.add(new TFm());
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), titles, lstFgs);

        viewPager.setAdapter(adapter);
        pageTabs.setViewPager(viewPager);
        pageTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the pager's left edge. The comment fragment is therefore
                // shown once page 1 fully settles, and the detail fragment returns as soon as a
                // drag back from page 1 starts.
                selectTab(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("productid",productid);
        getData("商城-产品详情",treeMap,100);
    }


    @Override
    public void onSuccessResultHttpData(int what, Object data) {
        super.onSuccessResultHttpData(what, data);
        if(data == null)return;
        // Request code 100 is the product detail reply from initData; 200 is the add-to-cart
        // reply.
        if (what == 100) {
            MallProductInfo productInfo = (MallProductInfo) data;
            product = productInfo.product ;
            if(this.product!=null) {
                setTitle(this.product.productname);
                refreshBanner(this.product.imageinfo);

                // Mounts the two fragments and hands the HTML detail to the detail fragment.
                refreshDetail(this.product.productdetail);

                ((TextView) findViewById(R.id.tv_title)).setText(this.product.productsubtitle);
                ((TextView) findViewById(R.id.tv_price)).setText("￥"+this.product.price);
                TextView tv_old = findViewById(R.id.tv_old);
                tv_old.setText("￥"+this.product.originalprice);// 中划线
                tv_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                ((TextView) findViewById(R.id.tv_yunfei)).setText("运费："+this.product.postagelower+"-"+this.product.postageupper);
                ((TextView) findViewById(R.id.tv_xiaoliang)).setText("销量："+this.product.salesvolume);
                ((TextView) findViewById(R.id.tv_baoyou)).setText("满"+this.product.isfreenum+"件，包邮");
                View rl_baoyou = findViewById(R.id.rl_baoyou);
                // The free-postage row is shown only when isfreepostage is exactly "1"; null or
                // any other value hides it.
                if("1".equals(this.product.isfreepostage)){
                    rl_baoyou.setVisibility(View.VISIBLE);
                }else{
                    rl_baoyou.setVisibility(View.GONE);
                }

                // Upper bound for tv_addbtn. parseInt throws NumberFormatException on a null or
                // non-numeric stock, which skips the color setup below.
                stock = Integer.parseInt(this.product.stock);

                if(ArraysUtils.isNotEmpty(this.product.productProps)) {
                    // The first color is pre-selected, so buy and add-to-cart carry a color even
                    // if the user never taps one.
                    this.product.productProps.get(0).selected = true;
                    ProColorAdapter adapter = new ProColorAdapter(this, this.product.productProps);
                    rv_display00.setAdapter(adapter);
                    ll_color.setVisibility(View.VISIBLE);
                }else{
                    ll_color.setVisibility(View.GONE);
                }
            }
        } else if (what == 200) {
            TreeMap<String, Object> map = (TreeMap<String, Object>) data;
            boolean successFlag = (boolean) map.get("successFlag");
            // Only a true successFlag shows the toast; false shows nothing.
            if (successFlag) {
                showToast("已加入购物车");
            }
        }
    }

    private void refreshDetail(String detail) {
        // Adds both fragments to the same container with the comment one hidden;
        // commitAllowingStateLoss lets the commit proceed even after state has been saved.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_fragment,proDetailHtmlFm);
        transaction.add(R.id.fl_fragment,proDetailPinglunFm);
        transaction.show(proDetailHtmlFm);
        transaction.hide(proDetailPinglunFm);
        transaction.commitAllowingStateLoss();
        // The HTML detail reaches the fragment as a MSG_WHAT_HTML message on that fragment's own
        // handler, not as an argument.
        Message msg = new Message();
        msg.what = MSG_WHAT_HTML;
        msg.obj = detail;
        proDetailHtmlFm.getMessageHandler().sendMessage(msg);
    }

    public static final int MSG_WHAT_HTML = 111;
    public static final int MSG_WHAT_PINGLUN = 222;

    /**
     * 选择tab
     */
    private void selectTab(int position) {
        // Any position other than 0 shows the comments; the pager has only positions 0 and 1.
        if (position == 0) {//详情
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(proDetailHtmlFm);
            transaction.hide(proDetailPinglunFm);
            transaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(proDetailHtmlFm);
            transaction.show(proDetailPinglunFm);
            transaction.commitAllowingStateLoss();
        }
    }

    private final Runnable imageRunnable = new Runnable() {
        public void run() {
            // Each run refreshes the adapter and moves one page forward with animation. Exceptions
            // are printed, and the loop still reposts itself below.
            synchronized (banner_vp) {
                if (banner_vp != null && banner_vp.getAdapter() != null) {
                    try {
                        banner_vp.getAdapter().notifyDataSetChanged();
                        int current = banner_vp.getCurrentItem();
                        int next = current + 1;
                        banner_vp.setCurrentItem(next, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reposts unconditionally, so once started the loop runs until removeCallbacks is
                // called. refreshBanner removes any pending run first, so only one loop is active.
                getMessageHandler().postDelayed(this, BANNER_LOOP_TIME);
            }
        }
    };

    public void refreshBanner(List<String> stringList) {
        // A null or empty image list leaves the banner and its loop untouched.
        if (stringList == null) return;
        List<BannerVo> images = new ArrayList<BannerVo>();
        for (String s : stringList) {
            BannerVo bannerVo = new BannerVo();
            bannerVo.setImage(s);
            images.add(bannerVo);
        }
        if (images.size() == 0) return;
        // The dot count matches the image count; for example, 3 URLs give 3 dots.
        pointsView.setCount(images.size());
        banner_vp.setAdapter(new LoopBannerPageAdpter(this, images));
        getMessageHandler().removeCallbacks(imageRunnable);
        getMessageHandler().postDelayed(imageRunnable, BANNER_LOOP_TIME);
    }

    /**
     * Parsed from the product reply and 0 until then, so before the reply the add button cannot
     * raise quantity above 1.
     */
    private int stock;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_buy:
                // Buy builds a one-item list in the cart format and sends it to order creation.
                List<MallCartInfo.MallCart> list = new ArrayList();
                MallCartInfo.MallCart mallCartInfo = new MallCartInfo.MallCart();
                mallCartInfo.productid = productid ;
                mallCartInfo.quantity = quantity +"";
                mallCartInfo.mallProduct = product ;

                try {
                    // If no color adapter was set, getAdapter() returns null and the call fails;
                    // the catch then leaves mallProductProp unset. When several colors are
                    // flagged, the loop keeps the last one.
                    List<MallProductInfo.ProColor> proColorList = ((ProColorAdapter)rv_display00.getAdapter()).getData();
                    for(MallProductInfo.ProColor proColor:proColorList){
                        if(proColor.selected){
                            mallCartInfo.mallProductProp = proColor ;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                list.add(mallCartInfo);
                LogManager.i("HuatiDetailsAc","DingdanCreateAc   productid:"+productid);

                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) list);
                // Request code 11 is checked in onActivityResult.
                startAcForResult(DingdanCreateAc.class,bundle,11);
                break;
            case R.id.btn_add:
                TreeMap<String, String> treeMap = new TreeMap<>();
                treeMap.put("productid", productid);
                treeMap.put("quantity", quantity+"");
                try {
                    List<MallProductInfo.ProColor> proColorList = ((ProColorAdapter)rv_display00.getAdapter()).getData();
                    for(MallProductInfo.ProColor proColor:proColorList){
                        if(proColor.selected){
                            // Same color lookup as buy; productpropid is left out when there is no
                            // color list.
                            treeMap.put("productpropid", proColor.id);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                getData("商城-加入购物车", treeMap, 200);
                break;

            case R.id.tv_subbtn:
                // Returns instead of breaking, so quantity never drops below 1.
                if(quantity<=1)return;
                quantity--;
                tv_quantity.setText(quantity+"");
                break;
            case R.id.tv_addbtn:
                // quantity never rises above stock; with stock 0 or 1 it stays at 1.
                if(quantity>=stock)return;
                quantity++;
                tv_quantity.setText(quantity+"");
                break;

            case R.id.btn_gouwuche:
                startAc(GouWuCheAc.class);
                break;
            case R.id.btn_zixun:
                startAc(ZiXunAc.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen only when the order screen returns result code 11 for request 11;
        // other results leave it open.
        if(requestCode == 11 && resultCode == 11){
            finish();
        }
    }
}
