/*
 * Community search screen that hides the title bar and uses its own search field. Tapping the
 * search button sends the typed word as request 100 for page 1 only. onSuccessResultHttpData then
 * feeds the returned post list into a new adapter.
 */
package com.app.hunzhi.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.base.BaseAc;
import com.app.common.manager.WrapHeightLinearLayoutManager;
import com.app.hunzhi.model.adapter.recyclerview.ConmuHotAdapter2;
import com.app.hunzhi.model.bean.DynamicListInfo;
import com.app.hunzhi.model.bean.javavo.DynamicVo;
import com.hunzhi.app.R;

import java.util.List;
import java.util.TreeMap;

/**   ac_communite_search
 *    * 社区搜索
 * */
public class CommunSearchAc extends BaseAc implements View.OnClickListener {
    private RecyclerView rv_display01;
    private EditText et_search;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_communite_search);

        hideTitleBar();
        initView();
    }

    private void initView() {

        et_search = findViewById(R.id.et_search);

        findViewById(R.id.tv_search).setOnClickListener(this);

        rv_display01 = findViewById(R.id.rv_display01);
        // Wrap-height manager with nested scrolling off, the same setup CommDetailsAc uses for its
        // lists.
        WrapHeightLinearLayoutManager wrapHeightLinearLayoutManager = new WrapHeightLinearLayoutManager(this);
        wrapHeightLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_display01.setLayoutManager(wrapHeightLinearLayoutManager);
        rv_display01.setHasFixedSize(false);
        rv_display01.setNestedScrollingEnabled(false);
    }

    private void search(String word)
    {
        TreeMap<String, String> params = new TreeMap<>();
        // Only the first page is ever requested; this screen has no paging.
        params.put("page", "1");
        params.put("name", word);

        getData("社区搜索", params, 100);
    }



    @Override
    public void onSuccessResultHttpData(int requestid, Object obj) {
        super.onSuccessResultHttpData(requestid, obj);

        if(obj == null)
        {
            return;
        }

        if(100 == requestid)
        {
            DynamicListInfo dynamicListInfo = (DynamicListInfo)obj;
            refreshList(dynamicListInfo.dynamicList);
        }

    }

    private void refreshList(List<DynamicVo> pinglunList)
    {
        // Only a null list is skipped. An empty list still gets a new adapter, so a search with no
        // hits clears the previous results.
        if(pinglunList == null )
        {
            return;
        }

        ConmuHotAdapter2 adapter = new ConmuHotAdapter2(this, pinglunList);
        rv_display01.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {

        if(view.getId() == R.id.tv_search)
        {
            String word = et_search.getText().toString();
            // Empty input shows a toast and sends nothing; whitespace-only input passes this check
            // and is searched as typed.
            if(TextUtils.isEmpty(word))
            {
                showToast("搜索内容不能为空");
                return;
            }

            search(word);
        }
    }
}
