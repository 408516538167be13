/*
 * Hidden diagnostics screen that lists app, device, user and environment details as key-value
 * rows. initData fills a value array parallel to keys, pairs the two into maps, and hands them to
 * SystemInfoAdapter for the ListView.
 */
package com.app.hunzhi.mineaccount;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import com.app.common.base.BaseAc;
import com.app.component.application.App;
import com.app.config.Constant;
import com.app.hunzhi.model.adapter.SystemInfoAdapter;
import com.app.store.Store;
import com.app.utils.channel.AndroidGetChannel;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 应用、设备、用户及环境信息展示（彩蛋）
 */
public class SystemInfoAc extends BaseAc {

    private final ArrayList<HashMap<String, Object>> infos = new ArrayList<HashMap<String, Object>>();
    private SystemInfoAdapter adapter;
    private ListView lv_system;
    /**
     * Row labels: index i pairs with s[i] in initData, so a new label needs a value at the same
     * index. Rows 0, 8 and 11 are section headings (basic info, user info, environment settings)
     * with empty values.
     */
    private final String[] keys = new String[]{"基本信息", "应用名称", "应用版本号", "应用版本", "应用渠道号", "应用渠道中文名称",
            "设备机型", "系统版本", "用户信息", "用户名", "用户别名", "环境设置", "服务器环境", "服务器地址"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_system_info);
        setTitle("彩蛋");
        lv_system = (ListView) findViewById(R.id.lv_system);
        initData();
    }

    private void initData() {
        String[] s = new String[keys.length];
        s[0] = "";
        s[1] = getString(R.string.app_name);
        s[2] = App.VERSIONCODE;
        s[3] = "v" + App.VERSION_NAME;

        s[4] = AndroidGetChannel.getChannelKey();
        s[5] = AndroidGetChannel.getChannelName();
        s[6] = Build.MODEL;
        // Release and API level joined by an underscore, e.g. "13" and 33 give "13_33".
        s[7] = Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT;

        s[8] = "";
        s[9] = Store.getUserName(SystemInfoAc.this);
        s[10] = Store.gets(SystemInfoAc.this, "user_alias", "");

        s[11] = "";
        // Concatenating with "" turns AppRunModel into text for the row.
        s[12] = "" + Constant.AppRunModel;
        s[13] = Constant.ADDRESS_COMMON;

        // Each row becomes a map with the keys "key" and "value". infos is never cleared, so
        // running this twice would list every row twice.
        for (int i = 0, n = keys.length; i < n; i++) {
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("key", keys[i]);
            hashMap.put("value", s[i]);
            infos.add(hashMap);
        }

        adapter = new SystemInfoAdapter(SystemInfoAc.this, infos);
        lv_system.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true swallows the menu key on this screen; other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
