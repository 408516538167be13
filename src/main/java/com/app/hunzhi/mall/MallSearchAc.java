/*
 * Product search screen: tapping the search button sends one request for page 1 of the mall
 * product list, filtered by the typed name. The reply is shown in a two-column grid. There is no
 * paging, and each search replaces the grid's adapter with the new results.
 */
package com.app.hunzhi.mall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.base.BaseAc;
import com.app.hunzhi.model.adapter.recyclerview.MallMianProductAdapter;
import com.app.hunzhi.model.bean.MallProductList;
import com.hunzhi.app.R;

import java.util.TreeMap;

public class MallSearchAc extends BaseAc implements View.OnClickListener {

    private EditText et_search;
    private RecyclerView rv_display01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_communite_search);
        hideTitleBar();
        initView();
    }

    private void initView() {
        et_search = (EditText) findViewById(R.id.et_search);
        findViewById(R.id.tv_search).setOnClickListener(this);

        rv_display01 = (RecyclerView) findViewById(R.id.rv_display01);
        GridLayoutManager layoutManager01 = new GridLayoutManager(this, 2);
        rv_display01.setLayoutManager(layoutManager01);

    }

    /**
     * Always asks for page 1 under request id 100, the id onSuccessResultHttpData checks for.
     */
    private void search(String name) {
        TreeMap<String, String> vars01 = new TreeMap<String, String>();
        vars01.put("productname", name);
        vars01.put("page", "1");
        getData("商城首页-列表", vars01, 100);
    }

    @Override
    public void onSuccessResultHttpData(int id, Object result) {
        super.onSuccessResultHttpData(id, result);

        if (result == null) {
            return;
        }
        if (id == 100) {
            refreshAdapter((MallProductList) result);
        }
    }


    private void refreshAdapter(MallProductList productList) {
        if (productList == null) return;


        // Each search builds a fresh adapter, so earlier results are discarded rather than
        // appended.
        MallMianProductAdapter adapter = new MallMianProductAdapter(this, productList.productList);
        rv_display01.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
            String key = et_search.getText().toString();
            // TextUtils.isEmpty only rejects null or zero-length text, so input of spaces alone
            // still goes to search.
            if (TextUtils.isEmpty(key)) {
                showToast("搜索内容不能为空");
                return;
            }
            search(key);

        }
    }
}
