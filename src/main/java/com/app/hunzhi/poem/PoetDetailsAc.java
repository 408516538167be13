/*
 * Shows one poet's avatar, name, HTML introduction and list of poems. onCreate binds the views,
 * then requests the poet named by the "id" intent extra with what code 100. The success handler
 * fills the header, loads the introduction into a WebView and sets the poem list. Two buttons swap
 * between list mode and introduction mode.
 */
package com.app.hunzhi.poem;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.manager.WrapHeightLinearLayoutManager;
import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.model.adapter.recyclerview.PoetPoemListAdapter;
import com.app.hunzhi.model.bean.PoetryPoet;
import com.app.hunzhi.model.bean.PoetryPoetry;
import com.app.utils.image.GlideApp;
import com.app.widgets.image.CircleImageView;
import com.hunzhi.app.R;

import java.util.List;
import java.util.TreeMap;

/**
 * 诗人详情
 */

public class PoetDetailsAc extends BaseMvpAc<BaseNetWorkPresenter> implements View.OnClickListener {


    private RecyclerView rv_display01;

    private CircleImageView iv_head_portrait;

    private TextView tv_name,tv_backbtn;
    private TextView tv_detailbtn;

    /**
     * A WebView, because the introduction is HTML.
     */
    private WebView tv_details;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_poet_details);
        setTitleBarBg(getResources().getColor(R.color.tv_color_orange2));
        hideTitleBarLine();
        setTitle("诗人简介");
        initView();
        // initData runs after initView because the response handler writes into the views bound
        // there.
        initData();
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    private void initView() {

        iv_head_portrait = findViewById(R.id.iv_head_portrait);
        tv_name = findViewById(R.id.tv_name);

        tv_detailbtn = findViewById(R.id.tv_detailbtn);
        tv_details = findViewById(R.id.tv_details);

        // A color value of 0 makes the WebView transparent, so the layout background shows
        // through.
        tv_details.setBackgroundColor(0);
        tv_backbtn = findViewById(R.id.tv_backbtn);

        // The screen opens in list mode, with the introduction and back button hidden.
        tv_details.setVisibility(View.GONE);
        tv_backbtn.setVisibility(View.GONE);
        tv_detailbtn.setOnClickListener(this);
        tv_backbtn.setOnClickListener(this);

        rv_display01 = (RecyclerView) findViewById(R.id.rv_display01);

        WrapHeightLinearLayoutManager layout01 = new WrapHeightLinearLayoutManager(this);
        layout01.setOrientation(RecyclerView.VERTICAL);
        rv_display01.setLayoutManager(layout01);
        rv_display01.setHasFixedSize(false);
        rv_display01.setNestedScrollingEnabled(false);

    }

    private void initData() {


        // If the extra is missing, id is null. TreeMap accepts null values, so the request is
        // still sent.
        String id = getIntent().getStringExtra("id");
        TreeMap<String, String> param = new TreeMap<>();
        param.put("id", id);

        getPresenter().getData("获取诗人", param, 100);
    }

    @Override
    public void onSuccessResultHttpData(int whatCode, Object data) {
        super.onSuccessResultHttpData(whatCode, data);
        // A null result leaves the views empty.
        if (data == null) {
            return;
        }
        if (100 == whatCode) {
            PoetryPoet poet = (PoetryPoet) data;
            // Unlike the fragment's avatar load, no error drawable is set, so a failed load leaves
            // the view as it was.
            GlideApp.with(this).load(poet.imgUrl).into(iv_head_portrait);
            tv_name.setText(poet.name);

            // The UTF-8 encoding lets non-ASCII text decode. Loading with a base URL passes the
            // HTML as-is, so '#' and '%' are not read as URL escapes.
            tv_details.loadDataWithBaseURL(null, poet.introduction, "text/html", "UTF-8", null);

            // The poem list is set after the header and introduction from the same response.
            refreshList(poet.poetryVOS);


        }
    }

    private void refreshList(List<PoetryPoetry> dynamicList) {
        // A null list leaves the RecyclerView without an adapter, so it shows nothing.
        if (dynamicList == null) {
            return;
        }
        PoetPoemListAdapter adapter = new PoetPoemListAdapter(this,dynamicList);
        rv_display01.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // The two branches are mirror images: each mode shows one of detail or back, and one of
        // the list or the introduction.
        if (id == R.id.tv_backbtn) {
            tv_details.setVisibility(View.GONE);
            tv_backbtn.setVisibility(View.GONE);
            tv_detailbtn.setVisibility(View.VISIBLE);
            rv_display01.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_detailbtn) {
            tv_details.setVisibility(View.VISIBLE);
            tv_backbtn.setVisibility(View.VISIBLE);
            tv_detailbtn.setVisibility(View.GONE);
            rv_display01.setVisibility(View.GONE);
        }
    }
}
