/*
 * Lets the user pick interests. It loads the interest list with code 10 and shows it in a
 * two-column grid, where each tap flips an item's status between "0" and "1". The enter button
 * sends the ids of selected items with code 20, then opens the main screen; the skip button opens
 * it directly. The back key is swallowed, so these two buttons are the only way forward.
 */
package com.app.hunzhi.lead;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.MainActivity;
import com.app.hunzhi.model.adapter.recyclerview.UserLikeListAdapter;
import com.app.hunzhi.model.bean.UserLikeInfo;
import com.app.utils.LogManager;
import com.hunzhi.app.R;

import java.util.List;
import java.util.TreeMap;

/**
 * description: 用户爱好
 */
public class UserLikeAc extends BaseMvpAc<BaseNetWorkPresenter> implements View.OnClickListener {

    private static final String TAG = "WelComeLoanAc";
    private List<UserLikeInfo> userLikeInfos;
    private UserLikeListAdapter userLikeListAdapter;
    private RecyclerView rv_list;

    /**
     * Copies any data URI from this activity's launch intent onto the MainActivity intent, then
     * fades and finishes this screen so back does not return to it.
     */
    public static void enterMainAc(Activity activity) {
        if (activity == null) {
            return;
        }
        Uri uri = activity.getIntent().getData();
        LogManager.i(TAG, "getIntent().getData()  uri:" + uri + " intent:" + activity.getIntent());
        Intent intent = new Intent(activity, MainActivity.class);
        if (null != uri) {
            intent.setData(uri);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        activity.finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_userlike);
        hideTitleBar();
        initView();
        initData();
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    private void initView() {
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rv_list.setLayoutManager(gridLayoutManager);
    }

    private void initData() {
        getPresenter().getData("获取兴趣列表", null, 10);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows the back key press so the screen cannot be closed without choosing enter or
        // skip.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_enter) {
            // Every selected id is written with a leading comma, then the first comma is cut off.
            // Example: ids 3 and 12 give ",3,12" and then "3,12"; with none selected nothing is saved.
            StringBuilder sb = new StringBuilder();
            if (userLikeInfos != null) {
                for (UserLikeInfo userLikeInfo : userLikeInfos) {
                    if ("1".equals(userLikeInfo.status)) {
                        sb.append(",");
                        sb.append(userLikeInfo.id);
                    }
                }
            }
            if (sb.length() > 0) {
                String ids = sb.substring(1);
                TreeMap<String, String> treeMap = new TreeMap<>();
                treeMap.put("ids", ids);
                // The save request is not awaited; enterMainAc runs right after and finishes this
                // activity, and onSuccessResultHttpData handles only code 10.
                getPresenter().getData("保存用户兴趣", treeMap, 20);
            }
            enterMainAc(this);

        } else if (id == R.id.tv_tiaoguo) {
            enterMainAc(this);
        }
    }

    @Override
    public void onSuccessResultHttpData(int requestCode, Object rspData) {
        super.onSuccessResultHttpData(requestCode, rspData);
        if (null == rspData) {
            return;
        }
        if (10 == requestCode) {
            // The adapter and the click handler share this list, so the statuses flipped by taps
            // are the ones the enter button reads. Any status other than "0" becomes "0" on a tap.
            userLikeInfos = (List<UserLikeInfo>) rspData;
            userLikeListAdapter = new UserLikeListAdapter(this, userLikeInfos);
            userLikeListAdapter.setItemClickListener(new UserLikeListAdapter.OnItemListener() {
                @Override
                public void onClick(int position) {
                    if ("0".equals(userLikeInfos.get(position).status)) {
                        userLikeInfos.get(position).status = "1";
                    } else {
                        userLikeInfos.get(position).status = "0";
                    }
                    userLikeListAdapter.notifyDataSetChanged();
                }
            });
            rv_list.setAdapter(userLikeListAdapter);
        }
    }


}
