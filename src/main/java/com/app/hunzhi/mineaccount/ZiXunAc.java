/*
 * Runs a customer-service chat screen that loads history page by page, sends messages and keeps
 * the newest entries in view. initData resets to page 1 with tag 100, pull-to-refresh asks for the
 * current page with tag 200, and a sent message (tag 300) triggers a fresh initData. Each
 * non-empty page is placed ahead of the messages already held in messageUserList_old, and the
 * adapter is rebuilt from the combined list. A global layout listener on the window is added in
 * initView and removed in onDestroy; it scrolls to the bottom when the soft keyboard appears.
 */
package com.app.hunzhi.mineaccount;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.base.BaseAc;
import com.app.common.manager.WrapHeightLinearLayoutManager;
import com.app.hunzhi.model.adapter.recyclerview.ZixunAdapter;
import com.app.hunzhi.model.bean.ZiXunMsg;
import com.app.utils.LogManager;
import com.app.utils.kit.ArraysUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ZiXunAc extends BaseAc implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    private RecyclerView rv_display01;
    private EditText et_msg;
    private Button btn_send;
    /**
     * Next page to request. It starts at 1 and advances only when a page comes back non-empty.
     */
    private int page = 1;
    /**
     * Every message loaded so far, in display order; refreshData rebuilds it from each new page.
     */
    private final List<ZiXunMsg.MessageUser> messageUserList_old = new ArrayList();
    private PullToRefreshScrollView pullToRefreshScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_zixun);
        setTitle("蓝鲸客服");
        initView();
        initData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogManager.i("onConfigurationChanged   newConfig" + newConfig);
    }

    private void initView() {
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_to_refresh_scroll_view);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ZiXunAc.this.getNext();
            }
        });

        et_msg = (EditText) findViewById(R.id.et_msg);
        btn_send = (Button) findViewById(R.id.btn_send);

        btn_send.setOnClickListener(this);
        rv_display01 = (RecyclerView) findViewById(R.id.rv_display01);
        WrapHeightLinearLayoutManager linearLayoutManager = new WrapHeightLinearLayoutManager(ZiXunAc.this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // The list sits inside the pull-to-refresh ScrollView, which does the scrolling, so the
        // RecyclerView's own nested scrolling and auto-measure are switched off.
        linearLayoutManager.setAutoMeasureEnabled(false);
        rv_display01.setLayoutManager(linearLayoutManager);
        rv_display01.setHasFixedSize(false);
        rv_display01.setNestedScrollingEnabled(false);
        try {
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // Clearing the stored list and resetting page together makes this a full reload, used at
        // start and after each sent message.
        messageUserList_old.clear();
        page = 1;
        TreeMap params = new TreeMap();
        params.put("page", "" + page);
        getData("客服聊天记录", params, 100);
    }

    private void getNext() {
        TreeMap params = new TreeMap();
        params.put("page", "" + page);
        // Tag 200 differs from 100 only in that its reply does not scroll to the bottom, so the
        // view stays where the user pulled.
        getData("客服聊天记录", params, 200);
    }

    private void send() {
        String msg = et_msg.getText().toString();
        if (TextUtils.isEmpty(msg)) {
            showToast("消息为空");
            return;
        }
        TreeMap params = new TreeMap();
        params.put("content", msg);
        getData("客服聊天留言", params, 300);
        // The input box is cleared as soon as the request is issued, before any reply arrives.
        et_msg.setText("");
    }

    @Override
    public void onSuccessResultHttpData(int flag, Object destObj) {
        super.onSuccessResultHttpData(flag, destObj);
        if (null == destObj)
            return;
        switch (flag) {
            case 100:
                ZiXunMsg msg = (ZiXunMsg) destObj;
                refreshData(msg.messageUserList);
                scrollToBottom();
                break;
            case 200:
                msg = (ZiXunMsg) destObj;
                refreshData(msg.messageUserList);
                break;
            case 300:
                // After a message is posted, the whole history is reloaded from page 1, so the new
                // message appears through the normal load path.
                initData();
                break;
        }
    }

    @Override
    public void onResponsFinished(int flag) {
        super.onResponsFinished(flag);
        // Runs for every tag, so the pull indicator is stopped whichever request finished.
        pullToRefreshScrollView.onRefreshComplete();
    }

    private void refreshData(List<ZiXunMsg.MessageUser> messageUserList) {
        if (null == messageUserList)
            return;
        LogManager.i("ZiXunMsg  refreshData  messageUserList:" + messageUserList.size());
        LogManager.i("ZiXunMsg  refreshData  messageUserList_all:" + messageUserList_old.size());
        if (ArraysUtils.isNotEmpty(messageUserList)) {
            // Only a non-empty page advances the counter.
            page++;
            // New items come first and stored ones after. With [a,b] held and page 2 returning
            // [c,d], the list becomes [c,d,a,b] and page becomes 3.
            messageUserList.addAll(messageUserList_old); //messageUserList当前消息加上之前的消息
            messageUserList_old.clear();
            messageUserList_old.addAll(messageUserList);
            LogManager.i("ZiXunMsg  refreshData  messageUserList_all:" + messageUserList.size());
            // The adapter is recreated over the whole combined list rather than updated in place.
            ZixunAdapter adapter = new ZixunAdapter(this, messageUserList);
            rv_display01.setAdapter(adapter);
        } else {
            // An empty page leaves page unchanged, so another pull asks for the same page again.
            showToast("已经全部加载完毕");
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                send();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN); older devices need the
            // earlier, deprecated removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getWindow().getDecorView().getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
            } else {
                getWindow().getDecorView().getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGlobalLayout() {
        try {
            Rect r = new Rect();
            //获取当前界面可视部分
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //获取屏幕的高度
            int screenHeight = getWindow().getDecorView().getRootView().getHeight();
            //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
            int heightDifference = screenHeight - r.bottom;
            // A gap of more than 200 pixels between the root view's height and the visible frame's
            // bottom is taken as the keyboard being open; anything smaller counts as hidden.
            if (heightDifference > 200) {
                LogManager.e("onGlobalLayout 软键盘 显示");
                scrollToBottom();
            } else {
                LogManager.e("onGlobalLayout 软键盘 隐藏");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 滚动到底部
     */
    private void scrollToBottom() {
        // Posting to the message handler defers the scroll to a later message instead of running
        // it inside the current callback.
        getMessageHandler().post(new Runnable() {
            @Override
            public void run() {
                LogManager.i("  pullToRefreshScrollView  scrollTo  " + pullToRefreshScrollView.getMeasuredHeight() + "  rv_display01:" + rv_display01.getMeasuredHeight());
                // The offset is content height minus viewport height. A 1800-pixel list in a
                // 1200-pixel view scrolls to 600; when the list fits, nothing moves.
                int destY = rv_display01.getMeasuredHeight() - pullToRefreshScrollView.getMeasuredHeight();
                if (destY > 0) {
                    ScrollView scrollView = pullToRefreshScrollView.getRefreshableView();
                    scrollView.setScrollY(destY);
                }
            }
        });
    }


}
