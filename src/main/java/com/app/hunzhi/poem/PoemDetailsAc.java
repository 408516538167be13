/*
 * Shows one poem fetched by id and sends the user on to its recitation or listening screens.
 * initData asks the presenter for the poem (request 100), and onResume asks for the user's
 * recitation record (request 201), so the record is fetched again each time the screen returns.
 * Both answers arrive in onSuccessResultHttpData, which either fills the header, star rating and
 * lines or enables the recorded-audio option. onClick does nothing until the poem has loaded;
 * after that it toggles one of two pop-up menus or opens another screen with the poem in the
 * bundle.
 */
package com.app.hunzhi.poem;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.manager.WrapHeightLinearLayoutManager;
import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.model.adapter.recyclerview.PoemLineAdapter;
import com.app.hunzhi.model.bean.PoetryPoetry;
import com.app.utils.LogManager;
import com.app.utils.image.GlideApp;
import com.hunzhi.app.R;

import java.util.List;
import java.util.TreeMap;

/**
 * 这首诗 的详情
 */
public class PoemDetailsAc extends BaseMvpAc<BaseNetWorkPresenter> implements View.OnClickListener {
    private final String TAG = "PoemDetailsAc";
    public List<PoetryPoetry.PoetryLine> poemlineList;
    private PoetryPoetry poetryPoetry;
    private PoemLineAdapter poemLineAdapter;
    /**
     * Id from the launching intent, sent with both requests; it is read in initData, which runs
     * before onResume calls getMineBei.
     */
    private String poetryId ;
    private TextView tv_title;
    private TextView tv_name;
    private ImageView imageView;
    private RecyclerView rv_display01;
    private View ll_beimenu;
    private TextView ll_tingmenu_01;
    private View ll_tingmenu;
    private String poemText ;
    /**
     * Difficulty level passed to the recitation screen; it is set from the chosen menu item before
     * each launch.
     */
    private String currStar = "1" ;
    /**
     * Audio URL from the recitation record; it is passed to the listening screen, where a
     * non-empty value replaces the poem's own playUrl.
     */
    private String myplayUrl  ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_poem_details);
        hideTitleBar() ;

        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
        initData();
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    private void initView() {

        imageView = findViewById(R.id.imageView);
        tv_title = findViewById(R.id.tv_title);
        tv_name = findViewById(R.id.tv_name);
        rv_display01 = findViewById(R.id.rv_display01);
        // poemlineList is null until the poem arrives; refreshList then installs a new adapter.
        poemLineAdapter = new PoemLineAdapter(this, poemlineList);
        rv_display01.setAdapter(poemLineAdapter);
        LinearLayoutManager wrapHeightLinearLayoutManager = new WrapHeightLinearLayoutManager(this);
        wrapHeightLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_display01.setLayoutManager(wrapHeightLinearLayoutManager);
        rv_display01.setHasFixedSize(false);
        rv_display01.setNestedScrollingEnabled(false);


        ll_beimenu = findViewById(R.id.ll_beimenu);
        // Both menus start hidden and are opened only from onClick.
        ll_beimenu.setVisibility(View.GONE);

        ll_tingmenu_01 = (TextView) findViewById(R.id.ll_tingmenu_01);
        ll_tingmenu = findViewById(R.id.ll_tingmenu);
        ll_tingmenu.setVisibility(View.GONE);
    }

    private void initData() {

        poetryId = getIntent().getStringExtra("id");
        TreeMap<String, String> dataMap = new TreeMap<>();
        dataMap.put("id", poetryId);
        // Request code 100 routes the answer to the poem branch of onSuccessResultHttpData.
        getPresenter().getData("获取诗词", dataMap, 100);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen becomes visible, so the recitation record and its audio URL
        // are fetched again each time.
        getMineBei() ;
    }

    @Override
    public void onSuccessResultHttpData(int requestCode, Object mData) {
        super.onSuccessResultHttpData(requestCode, mData);

        if (100 == requestCode) {
            // A null result leaves the screen empty and poetryPoetry null, which keeps onClick
            // inert.
            if (mData == null) {
                return;
            }

            poetryPoetry = (PoetryPoetry) mData;
            poemText = poetryPoetry.text ;
            tv_title.setText(poetryPoetry.name);
            tv_name.setText(poetryPoetry.dynastyName + "-" + poetryPoetry.poetName);
            GlideApp.with(PoemDetailsAc.this).load(poetryPoetry.poetImgUrl).into(imageView);

            ImageView star1 = (ImageView) findViewById(R.id.star1);
            ImageView star2 = (ImageView) findViewById(R.id.star2);
            ImageView star3 = (ImageView) findViewById(R.id.star3);
            // Stars are reset to white first; values 1 to 3 light that many stars, and any other
            // value lights none.
            star1.setImageResource(R.drawable.poen_star_white);
            star2.setImageResource(R.drawable.poen_star_white);
            star3.setImageResource(R.drawable.poen_star_white);
            /**
             *  “star”“:”1”表示1颗星，“2”表示2颗星，“3”表示3颗星
             */
            switch (poetryPoetry.star) {
                case 1:
                    star1.setImageResource(R.drawable.poen_star_orange);
                    break;
                case 2:
                    star1.setImageResource(R.drawable.poen_star_orange);
                    star2.setImageResource(R.drawable.poen_star_orange);

                    break;
                case 3:
                    star1.setImageResource(R.drawable.poen_star_orange);
                    star2.setImageResource(R.drawable.poen_star_orange);
                    star3.setImageResource(R.drawable.poen_star_orange);
                    break;

            }

            poemlineList = poetryPoetry.poetryLineList();
            refreshList(poemlineList);
        }else  if (201 == requestCode) {
            // The record comes back as a map, and the listening option that plays it is enabled
            // only when the map holds a non-empty playUrl; a missing key, for example, disables
            // it.
            TreeMap<String, String> dataMap = (TreeMap)mData ;
            myplayUrl = dataMap.get("playUrl") ;
            ll_tingmenu_01.setEnabled(!TextUtils.isEmpty(myplayUrl)) ;

        }
    }

    private void refreshList(List<PoetryPoetry.PoetryLine> poetryLine) {
        if (poetryLine == null) {
            return;
        }
        LogManager.i(TAG, "refreshList    PoetryLine :" + poetryLine.size());
        poemLineAdapter = new PoemLineAdapter(this, poetryLine);
        rv_display01.setAdapter(poemLineAdapter);


    }

    @Override
    public void onClick(View v) {
        // Every button depends on the loaded poem, so clicks made before request 100 succeeds are
        // ignored.
        if( poetryPoetry==null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("poetryPoetry",poetryPoetry) ;
        switch (v.getId()) {
            case R.id.tv_btnbei:
                // isShown is true only when the menu and all its ancestors are visible; opening
                // either menu always closes the other.
                if (ll_beimenu.isShown()) {
                    ll_beimenu.setVisibility(View.GONE);
                } else {
                    ll_beimenu.setVisibility(View.VISIBLE);
                }
                ll_tingmenu.setVisibility(View.GONE);
                break;
            case R.id.tv_btnting:
                if (ll_tingmenu.isShown()) {
                    ll_tingmenu.setVisibility(View.GONE);
                } else {
                    ll_tingmenu.setVisibility(View.VISIBLE);
                }
                ll_beimenu.setVisibility(View.GONE);
                break;
            // Menu items map to levels in reverse order: item 03 sends "1", item 02 sends "2" and
            // item 01 sends "3".
            case R.id.ll_beimenu_03:
                currStar = "1" ;
                bundle.putString("currStar",currStar) ;
                startAc(PoemDetailBeiAc.class, bundle);
                ll_beimenu.setVisibility(View.GONE);
                break;
            case R.id.ll_beimenu_02:
                currStar = "2" ;
                bundle.putString("currStar",currStar) ;
                startAc(PoemDetailBeiAc.class, bundle);
                ll_beimenu.setVisibility(View.GONE);
                break;
            case R.id.ll_beimenu_01:
                currStar = "3" ;
                bundle.putString("currStar",currStar) ;
                startAc(PoemDetailBeiAc.class, bundle);
                ll_beimenu.setVisibility(View.GONE);
                break;
            case R.id.ll_tingmenu_01:
                // Passes the recorded URL, which may be null; the listening screen keeps the
                // poem's own playUrl when this value is empty.
                bundle.putString("myplayUrl",myplayUrl) ;
                startAc(PoemDetailTingAc.class, bundle);
                ll_tingmenu.setVisibility(View.GONE);
                break;
            case R.id.ll_tingmenu_02:
                // Without myplayUrl the listening screen plays the poem's own playUrl.
                startAc(PoemDetailTingAc.class,bundle);
                ll_tingmenu.setVisibility(View.GONE);
                break;
        }
    }

    private void getMineBei() {
        TreeMap<String, String> dataMap = new TreeMap<>();
        dataMap.put("poetryId", poetryId);
        // Request code 201 routes the reply to the record branch of onSuccessResultHttpData.
        getPresenter().getData("获取背诵记录", dataMap, 201);

    }



}
