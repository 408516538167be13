/*
 * Settings screen: it shows the app's version name and turns row taps into navigation. initView
 * makes this activity the click listener for the reset-password and logout rows. onClick then maps
 * each row id to a target: system app details, an account-deletion notice dialog, help web pages,
 * system settings, feedback, password reset, or logout through the application object.
 */
package com.app.hunzhi.mineaccount.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.app.common.h5hybrid.UrlHelper;
import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BasePresenter;
import com.app.component.application.App;
import com.app.config.Constant;
import com.app.hunzhi.mineaccount.feedback.FeedBackAc;
import com.app.utils.channel.ManifestMetaDataHelper;
import com.app.widgets.dialog.CommonDialog;
import com.hunzhi.app.R;

/**
 * Uses a plain BasePresenter, since this screen sends no requests of its own.
 */
public class SettingAc extends BaseMvpAc implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_setting);
        setLeftTitle("设置");
        initView();
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter();
    }

    private void initView() {
        findViewById(R.id.rl_resetpsw).setOnClickListener(this);//重置登录密码
        findViewById(R.id.rl_logout).setOnClickListener(this);//注销
        TextView tv_version=(TextView) findViewById(R.id.tv_version);
        // The version text comes from ManifestMetaDataHelper.
        tv_version.setText(ManifestMetaDataHelper.getAppVersionName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_notice:
//                跳系统应用详情页面
                Uri packageUri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageUri);
                startActivity(intent);
                break;
            case R.id.rl_destroy_account:
                // A cancelable dialog that explains how account deletion is handled.
                CommonDialog commonDialog=new CommonDialog(this);
                commonDialog.setTitle("注销账号");
                commonDialog.setContent2("永久注销账户会丢失账号下所有信息内容，确定注销请联系示例官方客服。\n客服电话：13800000000（微信号同手机号）");
                commonDialog.setCancelable(true);
                commonDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                commonDialog.show();
                break;
            case R.id.rl_lxkf:
                // Opens the customer-service web page in the in-app browser under the given title.
                UrlHelper.skip(this,"示例客服","https://shop.example/v3/im/index?c=wsc&v=2&kdt_id=YOUR_KDT_ID&reft=1634715869465&spm=f.88943939#/index");
                break;
            case R.id.rl_province:
                // The privacy agreement address comes from Constant.ADDRESS_priv.
                UrlHelper.skip(this,"隐私协议", Constant.ADDRESS_priv);
                break;
            case R.id.rl_sysset:
                // Opens the device's general settings, not this app's page.
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
            case R.id.rl_feedback:
                startAc(FeedBackAc.class);
                break;
            case R.id.rl_resetpsw:
                startAc(ResetPwdAc.class);
                break;
            case R.id.rl_logout:
                // Logout is handed to the application object together with this activity.
                App.getInstance().LogoutandShowMainAc(this);
                break;
        }
    }
}
