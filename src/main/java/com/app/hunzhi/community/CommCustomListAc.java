/*
 * Shows one user's profile header (avatar, nickname and two training-time figures) and a list of
 * their posts, for the user id passed in the launching intent. onCreate reads the id, binds views
 * in initView, then initData sends two requests. Their results come back to
 * onSuccessResultHttpData, which branches on the request id: 100 fills the header from a
 * TieziCustom, and 200 fills the list from a DynamicListInfo. The id must be read before initData,
 * since both requests carry it.
 */
package com.app.hunzhi.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.base.BaseTransTitleAc;
import com.app.hunzhi.model.adapter.recyclerview.ConmuHotAdapter2;
import com.app.hunzhi.model.bean.DynamicListInfo;
import com.app.hunzhi.model.bean.TieziCustom;
import com.app.hunzhi.model.bean.javavo.DynamicVo;
import com.app.utils.Utils;
import com.hunzhi.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.TreeMap;

/**   ac_tiezi_yonghu
 *    用户帖子的展示 界面
 * */
public class CommCustomListAc extends BaseTransTitleAc implements View.OnClickListener {
    private ImageView iv_icon;
    private TextView tv_name;
    private TextView tv_day;
    private TextView tv_time;
    private String customerid;
    private String ppinglunid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_tiezi_yonghu);

        // The key must match the one written by startThisAc; if the extra is absent, customerid is
        // null and both requests carry a null value.
        customerid = getIntent().getStringExtra("customerid");
        initView();
        initData();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Companion launcher whose extra key is the one onCreate reads back.
     */
    public static void startThisAc(Context context, String customerid) {
        Intent intent = new Intent(context, CommCustomListAc.class);
        intent.putExtra("customerid", customerid);
        context.startActivity(intent);
    }


    private void initView(){
        iv_icon = findViewById(R.id.iv_icon);

        tv_name = findViewById(R.id.tv_name);

        tv_day = findViewById(R.id.tv_day);

        tv_time = findViewById(R.id.tv_time);


        rv_display01 = findViewById(R.id.rv_display01);
        LinearLayoutManager wrapHeightLinearLayoutManager = new LinearLayoutManager(this);
        wrapHeightLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_display01.setLayoutManager(wrapHeightLinearLayoutManager);
    }


    private void initData()
    {
        TreeMap<String, String> params =new TreeMap<>();
        params.put("customerid", customerid);
        getData("用户历史帖子",  params , 100);


        // The same map is reused, so the list request carries customerid as well as type "2".
        params.put("type","2");
        getData("社区列表",  params , 200);
    }




    @Override
    public void onSuccessResultHttpData(int requestid, Object obj) {
        super.onSuccessResultHttpData(requestid, obj);
        if(obj == null)
        {
            return;
        }

        if(requestid == 100)
        {
            // The cast relies on id 100 being used only for the history request sent in initData.
            TieziCustom tieziCustom = (TieziCustom)obj;

            ImageLoader.getInstance().displayImage(tieziCustom.headimgurl, iv_icon, Utils.getDefImgOpt());

            tv_name.setText(tieziCustom.nickname);
            tv_time.setText(tieziCustom.totalTrainTime);
            tv_day.setText(tieziCustom.totalTrainTimeDay);
        }
        else if(requestid == 200)
        {
            DynamicListInfo dynamicListInfo = (DynamicListInfo)obj;
            refreshList(dynamicListInfo.dynamicList);
        }

    }


    RecyclerView rv_display01;

    private void refreshList(List<DynamicVo> pinglunList)
    {
        // A null or empty result returns early, leaving whatever adapter was set before (none on
        // first load) in place.
        if(pinglunList == null || pinglunList.isEmpty() )
        {
            return;
        }

        ConmuHotAdapter2 adapter = new ConmuHotAdapter2(this, pinglunList);
        rv_display01.setAdapter(adapter);
    }


    @Override
    public void onClick(View view) {

        switch(view.getId())
        {

        }
    }
}
