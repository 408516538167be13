/*
 * Shows the message list. onCreate sets the layout and title, initView gives the RecyclerView a
 * vertical LinearLayoutManager, and initData sends one request with id 100, whose MsgInfo reply
 * fills the list through MsgsAdapter.
 */
package com.app.hunzhi.mineaccount;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.base.BaseAc;
import com.app.hunzhi.model.adapter.recyclerview.MsgsAdapter;
import com.app.hunzhi.model.bean.MsgInfo;
import com.hunzhi.app.R;

/**
 * 消息列表
 */
public class MsgsAc extends BaseAc implements View.OnClickListener {

    private RecyclerView rv_display01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_msg);
        setTitle("消息");
        initView();
        initData();
    }

    private void initView() {
        rv_display01 = (RecyclerView) findViewById(R.id.rv_display01);

        LinearLayoutManager manager01 = new LinearLayoutManager(this);
        manager01.setOrientation(LinearLayoutManager.VERTICAL);
        rv_display01.setLayoutManager(manager01);//线性布局
    }

    private void initData() {
        // No parameters are sent; onSuccessResultHttpData matches the reply on id 100.
        getData("消息", null, 100);
    }

    @Override
    public void onSuccessResultHttpData(int requestId, Object data) {
        super.onSuccessResultHttpData(requestId, data);
        if (data == null) {
            return;
        }
        switch (requestId) {
            case 100:
                MsgInfo msgInfo = (MsgInfo) data;
                // A null messageUserList sets no adapter, so the list stays empty; a null response
                // has already returned above.
                if (msgInfo.messageUserList != null) {
                    MsgsAdapter dapater01 = new MsgsAdapter(this, msgInfo.messageUserList);
                    rv_display01.setAdapter(dapater01);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
