/*
 * Lists the products of one mall category. The category arrives as the "productCategory" intent
 * extra and its name becomes the title. initData sends a child-list request with the category id
 * under code 100. When that request succeeds, the result is cast to ProCategoryDetail and its
 * productList fills rv_procate through ProCateChildAdapter.
 */
package com.app.hunzhi.mall;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.base.BaseAc;
import com.app.hunzhi.model.adapter.recyclerview.ProCateChildAdapter;
import com.app.hunzhi.model.bean.MallProductCategory;
import com.app.hunzhi.model.bean.ProCategoryDetail;
import com.hunzhi.app.R;

import java.util.TreeMap;

public class ProCategoryDetailAc extends BaseAc implements View.OnClickListener {
    private final String TAG = "ProCategoryDetailAc";
    private MallProductCategory.ProductCategory productCategory;
    private RecyclerView rv_display01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mall_procategory);
        // When the extra is missing the title is simply left alone, but initData still reads
        // productCategory.id.
        productCategory = (MallProductCategory.ProductCategory) getIntent().getSerializableExtra("productCategory");
        if (productCategory != null) {
            setTitle(productCategory.categoryname);
        }
        initView();
        initData();
    }

    private void initView() {
        rv_display01 = findViewById(R.id.rv_procate);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_display01.setLayoutManager(mLinearLayoutManager);
    }

    private void initData() {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("categoryid", productCategory.id);
        // 100 is the code that onSuccessResultHttpData matches to route the reply to refreshData.
        getData("商城分类-子列表", params, 100);
    }

    @Override
    public void onSuccessResultHttpData(int what, Object obj) {
        super.onSuccessResultHttpData(what, obj);
        if (obj == null) return;
        switch (what) {
            case 100:
                refreshData((ProCategoryDetail) obj);
                break;
        }
    }

    private void refreshData(ProCategoryDetail proCategoryDetail) {
        // A new adapter is set on every successful reply, so each reply replaces the list instead
        // of adding to it.
        ProCateChildAdapter ddapter = new ProCateChildAdapter(this, proCategoryDetail.productList);
        rv_display01.setAdapter(ddapter);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

}
