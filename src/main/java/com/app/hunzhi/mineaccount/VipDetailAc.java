/*
 * Shows the membership screen. One request tagged 100 is sent at creation, and its VipDetails
 * reply fills the profile header, the plan list and two optional links. The same reply decides
 * whether a share action is installed. It also stores the two link URLs in fields that onClick
 * later reads, so the links have nothing to open until that reply has arrived.
 */
package com.app.hunzhi.mineaccount;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.share.demo.JShareFactory;

import com.app.common.base.BaseAc;
import com.app.common.h5hybrid.UrlHelper;
import com.app.hunzhi.model.adapter.recyclerview.VipDetailsAdapter;
import com.app.hunzhi.model.bean.VipDetails;
import com.app.store.Store;
import com.app.utils.Utils;
import com.hunzhi.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class VipDetailAc extends BaseAc implements View.OnClickListener {

    /**
     * Plan list. It gets its layout manager in initView but its adapter only once the reply is in.
     */
    private RecyclerView rv_display01;
    /**
     * Both URLs stay null until refreshData runs, and each successful reply replaces them.
     */
    private String inviteCodeUrl;
    private String memberPrivilegeUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_vip_details);
        setTitle("开通会员");
        initView();
        initData();
    }

    private void initView() {
        rv_display01 = findViewById(R.id.rv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(VipDetailAc.this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_display01.setLayoutManager(linearLayoutManager);
    }

    private void initData() {
        // The tag 100 is the value onSuccessResultHttpData switches on to recognise this reply.
        getData("VIP购买详情", null, 100);
    }

    @Override
    public void onSuccessResultHttpData(int flag, Object destObj) {
        super.onSuccessResultHttpData(flag, destObj);
        // A null result is ignored, leaving the screen as initView built it.
        if (null == destObj)
            return;
        switch (flag) {
            case 100:
                final VipDetails vipDetails = (VipDetails) destObj;
                // The share action is installed only when the reply carries a share URL; its title
                // and description are read from the same reply at tap time.
                if (!TextUtils.isEmpty(vipDetails.memberShareUrl)) {
                    setShare(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JShareFactory.getInstance().showBroadView02(VipDetailAc.this, vipDetails.memberShareTitle, vipDetails.memberShareDesc, vipDetails.memberShareUrl, null);
                        }
                    });
                }
                refreshData(vipDetails);
                break;
        }
    }

    private void refreshData(VipDetails vipDetails) {
        if (null == vipDetails)
            return;
        //显示用户信息
        inviteCodeUrl = vipDetails.inviteCodeUrl;
        memberPrivilegeUrl = vipDetails.memberPrivilegeUrl;
        ImageView iv_head_portrait = (ImageView) findViewById(R.id.iv_head_portrait);
        ImageLoader.getInstance().displayImage(vipDetails.headimgurl, iv_head_portrait, Utils.getDisplayImageOptions(R.drawable.def_img, true, true));
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
        TextView tv_endtime = (TextView) findViewById(R.id.tv_endtime);
        tv_name.setText(vipDetails.nickname);
        // The phone number comes from local storage, not from the reply, and is shown masked.
        tv_phone.setText(Utils.getMaskPhoneNum(Store.getUserPhone(this)));
        tv_endtime.setText(vipDetails.vipmsg);

        TextView tv_vipdetail = (TextView) findViewById(R.id.tv_vipdetail);
        // INVISIBLE keeps the privilege link's space in the layout, while the invite link below
        // uses GONE and collapses.
        if (TextUtils.isEmpty(vipDetails.memberPrivilegeUrl)) {
            tv_vipdetail.setVisibility(View.INVISIBLE);
        } else {
            tv_vipdetail.setVisibility(View.VISIBLE);
        }
        TextView tv_inviteCodeUrl = (TextView) findViewById(R.id.tv_inviteCodeUrl);
        if (TextUtils.isEmpty(inviteCodeUrl)) {
            tv_inviteCodeUrl.setVisibility(View.GONE);
        } else {
            tv_inviteCodeUrl.setVisibility(View.VISIBLE);
        }
        // Without a plan list the adapter is not replaced, so the list keeps whatever it showed
        // before.
        if (null != vipDetails.customerVipConfigList) {
            VipDetailsAdapter adapter = new VipDetailsAdapter(this, vipDetails.customerVipConfigList);
            rv_display01.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes a tap by view id to the matching URL stored by refreshData.
        switch (v.getId()) {
            case R.id.tv_inviteCodeUrl:
                UrlHelper.skip(this, inviteCodeUrl);
                break;
            case R.id.tv_vipdetail:
                UrlHelper.skip(this, memberPrivilegeUrl);
                break;
        }

    }
}
