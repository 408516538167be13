/*
 * Base activity that wraps every content view in a TitleLayout and counts requests in flight to
 * decide when the progress dialog opens and closes. Network callbacks become messages on the
 * activity's handler. onCreate pushes the page onto the AcStackManager stack and registers a
 * receiver for the close-all, login and logout broadcasts; onDestroy undoes both. getData shows
 * the dialog, raises the count and sends the request with this activity as the callback. The
 * success or failure result is posted to httpHandler, which calls onSuccessResultHttpData or
 * onErrorResultHttpData, and onResponsFinished lowers the count and tries to close the dialog.
 */
package com.app.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.app.common.manager.AcStackManager;
import com.app.network.HttpErrorInfo;
import com.app.network.HttpTaskFactory;
import com.app.network.IHttpCallback;
import com.app.network.IResultInfo;
import com.app.utils.LogManager;
import com.app.widgets.TitleLayout;
import com.app.widgets.ToastShow;
import com.app.widgets.dialog.BkProgressDialog;

import java.lang.ref.WeakReference;
import java.util.TreeMap;

/**
 * Base activity of the legacy request channel: BaseTransTitleAc with the plain TitleLayout (title
 * bar above the content) and startAcForResult.
 */
public abstract class BaseAc extends AppCompatActivity implements IHttpCallback {
    /**
     * The implicit no-argument Handler constructor binds this handler to the looper of the thread
     * that constructs the activity, so posted results are handled on that thread.
     */
    public final Handler httpHandler = new HttpHandler(this);
    private final Handler msgHandler = new MsgHandler(this);
    /**
     * When set, postMessage sends to this handler instead of msgHandler, so onReceiveMessage is
     * bypassed.
     */
    private Handler mSendMsgHandler;
    protected ToastShow toastShow;
    protected BkProgressDialog progressDialog;
    public boolean isCancelLock = false;
    protected TitleLayout titleBarCurrentView = null;
    /**
     * Number of getData requests in flight. While it is above zero, showing and dismissing the
     * dialog are skipped.
     */
    private int runingNetworkAskNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed here and popped in onDestroy.
        AcStackManager.getInstance().pushActivity(this);
        // Must come before setContentView and findViewById, which both go through
        // titleBarCurrentView.
        initTitleBar();
        // showToast depends on this instance, so toasts work only after onCreate has run.
        toastShow = new ToastShow(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(getPackageName());
        filter.addAction("USER_LOGINED_ACTION");
        filter.addAction("USER_LOGINOUT_ACTION");
        // Not exported, so only broadcasts from this app arrive. An action equal to the package
        // name closes every registered page.
        ContextCompat.registerReceiver(this, acReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private BroadcastReceiver acReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // onReceive of a receiver registered this way runs on the main thread, so logined and
            // loginOut overrides can touch views. The three checks are separate ifs, not an else
            // chain.
            if (getPackageName().equals(intent.getAction())) {  // 全部页面关闭 自身
                finish();
            }
            if ("USER_LOGINED_ACTION".equals(intent.getAction())) {// 登录成功
                logined(intent);
            }
            if ("USER_LOGINOUT_ACTION".equals(intent.getAction())) {// 退出登录
                loginOut();
            }
        }
    };

    private void initTitleBar() {
        // Each activity gets its own title layout, created before any content is set.
        titleBarCurrentView = new TitleLayout(this);
        titleBarCurrentView.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the page is finishing, further taps on the back button no longer reach
                // onBackPressed.
                if (!isFinishing()) {
                    LogManager.d(" " + " titleBarCurrentView    " + " onBack ");
                    onBackPressed();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Clears the saved-state flag first, so fragment transactions run by the back press do not
        // throw after state was saved.
        onStateNotSaved();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isCancelLock = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The title layout becomes the window content on every call, and the caller's layout is
        // placed inside it.
        super.setContentView(titleBarCurrentView);
        if (titleBarCurrentView.getChildCount() > 1)
            titleBarCurrentView.removeViewAt(1); // 移除原来的ContentView
        // Inflated with a null root, so layout_ attributes on the XML root are not applied.
        titleBarCurrentView.addView(LayoutInflater.from(BaseAc.this).inflate(layoutResID, null));
        // findViews runs after the content is attached, so lookups through findViewById can reach
        // the new views.
        findViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(titleBarCurrentView);
        // Expects the previous content at index 1, after the title bar, and removes it when
        // present.
        if (titleBarCurrentView.getChildCount() > 1)
            titleBarCurrentView.removeViewAt(1); // 移除原来的ContentView
        titleBarCurrentView.addView(view);
        findViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // params apply to titleBarCurrentView, not to view.
        super.setContentView(titleBarCurrentView, params);
        // Unlike the other two overloads, this one does not remove earlier content before adding
        // the view.
        titleBarCurrentView.addView(view);
        findViews();
    }

    @Override
    public <T extends View> T findViewById(int resId) {
        // Only views inside titleBarCurrentView can be found.
        return titleBarCurrentView.findViewById(resId);
    }

    @Deprecated // 继承时 实现 代替findViewById
    protected void findViews() {
    }

    protected void setTitle(String title) { // 设置标题
        titleBarCurrentView.setTitle(title);
    }

    protected void hideTitleBar() { // 隐藏标题栏
        titleBarCurrentView.hideTitleBar();
    }

    protected void setBackBtnVisibility(int vb) {
        titleBarCurrentView.setBackBtnVisibility(vb);
    }

    public int getTitleViewHeight() {
        return titleBarCurrentView.getTitleHieght();
    }

    /** 设置右键事件 */
    public void setRightText(String text, View.OnClickListener clickListener) { // 设置文字
        titleBarCurrentView.setRightText(text, clickListener);
    }

    public void setRightText(String text, int color, View.OnClickListener clickListener) { // 设置文字
        titleBarCurrentView.setRightText(text, color, clickListener);
    }

    public void setRightVisibility(int visibility) {    //设置是否显示
        titleBarCurrentView.setRightBtnVisibility(visibility);
    }

    public void setShare(View.OnClickListener clickListener) { // 设置默认分享
        titleBarCurrentView.setShare(clickListener);
    }

    protected void loginOut() {
    }

    protected void logined(Intent intent) {
    }

    /*************Activity跳转********************/
    public void startAc(final Class<?> cls) {
        startAc(cls, null);
    }

    public void startAc(final Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), cls);
        // Extras are copied only when a bundle is given; startAc(cls) passes null.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startAcForResult(final Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog that is still showing is dismissed here so its window does not outlive the
        // activity.
        AcStackManager.getInstance().popActivity(this);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (acReceiver != null) {
            // Nulled after unregistering so the receiver is unregistered at most once.
            unregisterReceiver(acReceiver);
            acReceiver = null;
        }
    }

    /****************** showtToast ********************/
    public void showToast(final String info) {
        toastShow.show(info);
    }

    public void showToast(final int resId) {
        toastShow.show(getString(resId));
    }

    /***********************
     * dialog
     **/
    public void showProgressDialog(final String content) {
        try {
            // Example with two requests. The first shows the dialog (count 0→1). The second skips
            // it (1→2). The first to finish lowers 2→1 and skips the dismiss. The last lowers 1→0
            // and dismisses.
            if (getRuningNetworkAskNum() > 0)
                return;
            if (isFinishing())
                return;
            // Created on first use and then reused for every later show on this page.
            if (progressDialog == null)
                progressDialog = BkProgressDialog.getInstance(this);
            progressDialog.setContentText(content);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgressDialog() {
        showProgressDialog("\u52a0\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u540e\u2026\u2026");
    }

    public void dismissProgressDialog() {
        try {
            // The dialog closes only after the last counted request has finished.
            if (getRuningNetworkAskNum() > 0)
                return;
            if (isFinishing())
                return;
            // Nothing happens if the dialog was never created or is already hidden.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            LogManager.e("\u7f51\u7edc\u63d0\u793a\u6846\u5173\u95ed\u5931\u8d25");
            e.printStackTrace();
        }
    }

    /****************** network *********************/
    public void getData(String url, TreeMap params, int requestCode, boolean isShowDialog) {
        // A null parser is handed on to the request factory unchanged.
        getData(url, params, null, requestCode, isShowDialog);
    }

    public void getData(String url, TreeMap params, int requestCode) {
        getData(url, params, requestCode, true);
    }

    public void getData(String url, TreeMap params, IResultInfo parse, int requestCode) {
        getData(url, params, parse, requestCode, true);
    }

    public void getData(String url, TreeMap params, IResultInfo parse, int requestCode, boolean isShowDialog) {
        // The dialog is shown before the count is raised. Reversed, showProgressDialog would see a
        // count of 1 and skip. A request sent with isShowDialog false still raises the count, so
        // while it runs a later request's dialog is suppressed.
        if (isShowDialog)
            showProgressDialog();
        addRuningNetworkAskNum();
        // Passing this as the callback routes the result back through onResponsSuccess,
        // onResponsFailed and onResponsFinished, tagged with requestCode.
        HttpTaskFactory.getFactory().sendRequest(this, requestCode, url, params, parse);
    }

    @Override
    public void onResponsSuccess(int responseCode, Object result) {
        // The request code becomes msg.what and the result msg.obj. Posting instead of calling
        // directly moves handling onto httpHandler's thread.
        httpHandler.sendMessage(httpHandler.obtainMessage(responseCode, result));
    }

    @Override
    public void onResponsFailed(int responseCode, HttpErrorInfo errorInfo) {
        // An HttpErrorInfo object in msg.obj is what makes HttpHandler take the error branch.
        httpHandler.sendMessage(httpHandler.obtainMessage(responseCode, errorInfo));
    }

    @Override
    public void onResponsFinished(int responseCode) {
        // The count is lowered first, because dismissProgressDialog does nothing while it is above
        // zero.
        downRuningNetworkAskNum();
        dismissProgressDialog();
    }

    public void onSuccessResultHttpData(int requestCode, Object result) {
    }

    public void onErrorResultHttpData(int requestCode, HttpErrorInfo errorInfo) {
        // Errors without a message show no toast; subclasses that override this lose the toast
        // unless they call super.
        if (errorInfo != null && !TextUtils.isEmpty(errorInfo.msg)) {
            showToast(errorInfo.msg);
        }
    }

    public void cancelRequest(int requestCode) {
        HttpTaskFactory.getFactory().cancelRequest(this, requestCode);
    }

    public Handler getMessageHandler() {
        return msgHandler;
    }

    private static class MsgHandler extends Handler {
        /**
         * Held weakly so that pending messages do not keep a destroyed activity alive.
         */
        WeakReference<BaseAc> mActivity;

        public MsgHandler(BaseAc activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Exceptions from onReceiveMessage are caught and printed, so they do not propagate
            // out of the handler.
            try {
                BaseAc theActivity = mActivity.get();
                if (theActivity != null) {
                    theActivity.onReceiveMessage(msg.what, msg.obj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static class HttpHandler extends Handler {
        WeakReference<BaseAc> mActivity;

        public HttpHandler(BaseAc activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                BaseAc theActivity = mActivity.get();
                // Results are dropped once the activity is finishing or collected.
                if (theActivity == null || theActivity.isFinishing()) {
                    LogManager.e("Http Data come Back , Activity is Destroy !");
                    return;
                }
                // Dispatch is decided by the object's type only: anything other than
                // HttpErrorInfo, including null, goes to the success hook.
                if (msg != null && msg.obj instanceof HttpErrorInfo) {
                    theActivity.onErrorResultHttpData(msg.what, (HttpErrorInfo) msg.obj);
                } else {
                    theActivity.onSuccessResultHttpData(msg.what, msg.obj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setSendMsgHandler(Handler mSendMsgHandler) {
        this.mSendMsgHandler = mSendMsgHandler;
    }

    /**
     * Uses mSendMsgHandler when one is set, otherwise msgHandler, which ends in onReceiveMessage.
     */
    public void postMessage(Message msg) {
        if (mSendMsgHandler != null) {
            // With a custom handler set, a null message is ignored.
            if (msg != null) {
                mSendMsgHandler.sendMessage(msg);
            }
        } else {
            getMessageHandler().sendMessage(msg);
        }
    }

    public void postMessage(Message msg, long delayMillis) { // 延时发送
        // A null message is ignored whichever handler is chosen.
        if (msg != null) {
            if (mSendMsgHandler != null) {
                mSendMsgHandler.sendMessageDelayed(msg, delayMillis);
            } else {
                getMessageHandler().sendMessageDelayed(msg, delayMillis);
            }
        }
    }

    public void onReceiveMessage(int code, Object msg) {
    }

    /**
     * dialog count 管理
     */
    public int getRuningNetworkAskNum() {
        return runingNetworkAskNum;
    }


    public void addRuningNetworkAskNum() {
        // Raised once per getData call; onResponsFinished lowers it once per finished request.
        runingNetworkAskNum++;
    }

    public void downRuningNetworkAskNum() {
        runingNetworkAskNum--;
    }


}
