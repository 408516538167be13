/*
 * Serves as the base activity for MVP screens. onCreate builds a TitleLayout, and every
 * setContentView and findViewById goes through it, so the layout supplied by a subclass becomes a
 * child beneath the title bar. The presenter is created on the first getPresenter call and
 * detached in onDestroy. A broadcast receiver that is not exported finishes the activity or calls
 * the login hooks, and is registered and unregistered across the same lifecycle. A count of
 * running requests, which the presenter raises and lowers, makes the loading dialog appear at the
 * first request and close only after the last one.
 */
package com.app.common.mvpbase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.aliyun.utils.VcPlayerLog;
import com.app.common.manager.AcStackManager;
import com.app.network.HttpErrorInfo;
import com.app.utils.LogManager;
import com.app.widgets.TitleLayout;
import com.app.widgets.ToastShow;
import com.app.widgets.dialog.BkProgressDialog;

import java.lang.ref.WeakReference;

import me.jessyan.autosize.AutoSizeConfig;

public abstract class BaseMvpAc<T extends BasePresenter> extends AppCompatActivity implements BaseView {
    /**
     * The no-argument Handler is tied to the looper of the thread that constructs the activity, so
     * onReceiveMessage runs on that thread.
     */
    private final Handler msgHandler = new MsgHandler(this);
    /**
     * When set, both postMessage overloads send here instead of to msgHandler.
     */
    private Handler mSendMsgHandler;
    protected BkProgressDialog progressDialog;//http开始联网显示
    protected ToastShow toastShow;
    private T presenter;
    /**
     * This is reset to false on every onResume; nothing in this class sets it to true.
     */
    public boolean isCancelLock = false;
    /**
     * The field stays null until onCreate runs initTitleBar, so setContentView, findViewById and
     * the title setters must only be called after super.onCreate.
     */
    protected TitleLayout titleBarCurrentView = null;
    /**
     * Raised before each request is sent and lowered when its finish message arrives; showLoading
     * and dismissLoading act only while it is zero.
     */
    private int runingNetworkAskNum = 0;//正在进行的网络请求数

    //判断是否为需要特殊处理的机型
    protected boolean isStrangePhone() {
        // Only the listed device codes return true; two of them also require a matching
        // manufacturer, compared without regard to case.
        boolean isStrange = false;
        if ("mx5".equalsIgnoreCase(Build.DEVICE) || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE) || "hwH60-L02".equalsIgnoreCase(Build.DEVICE) || "hermes".equalsIgnoreCase(Build.DEVICE)
                || ("V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER))) {
            isStrange = true;
        }
        // The device code and the result are logged on every call.
        VcPlayerLog.e("devtag ", " Build.Device = " + Build.DEVICE + " , isStrange = " + isStrange);
        return isStrange;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 配置字体大小
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        // The activity is pushed on the shared activity stack here and popped in onDestroy.
        AcStackManager.getInstance().pushActivity(this);
        // The title layout has to exist before a subclass calls setContentView, which normally
        // follows super.onCreate.
        initTitleBar();
        toastShow = new ToastShow(this);
        IntentFilter intentFilter = new IntentFilter();
        // Taking the app's package name as an action lets one broadcast finish every live
        // BaseMvpAc.
        intentFilter.addAction(this.getPackageName());
        intentFilter.addAction("USER_LOGINED_ACTION");
        intentFilter.addAction("USER_LOGINOUT_ACTION");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within the app; onDestroy
        // unregisters the receiver.
        ContextCompat.registerReceiver(this, acReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    protected T getPresenter() {
        // initPresenter is called only once, and what it returns must not be null, because
        // attachView is called on it right away.
        if (presenter == null) {
            presenter = initPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    protected abstract T initPresenter();

    /**
     * 在setContentView之后调用
     */
    @Deprecated
    protected void findViews() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AcStackManager.getInstance().popActivity(this);
        /*退出时注销广播接收器*/
        if (null != acReceiver) {
            unregisterReceiver(acReceiver);
            // Clearing the field makes the check above skip unregistering on any later pass.
            acReceiver = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (presenter != null) {
            // HttpHandler delivers nothing unless the presenter reports an attached view, so
            // detaching here keeps later responses from reaching this activity.
            presenter.detachView();
        }
    }

    private BroadcastReceiver acReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The three actions are checked on their own, and each matching one runs its branch.
            if (BaseMvpAc.this.getPackageName().equals(intent.getAction())) {
                BaseMvpAc.this.finish();
            }
            if ("USER_LOGINED_ACTION".equals(intent.getAction())) {
                logined(intent);
            }
            if ("USER_LOGINOUT_ACTION".equals(intent.getAction())) {
                loginOut();
            }
        }
    };

    protected void logined(Intent intent) {

    }

    protected void loginOut() {

    }

    private void initTitleBar() {
        titleBarCurrentView = new TitleLayout(this);
        titleBarCurrentView.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that arrive while the activity is finishing are ignored.
                if (!isFinishing()) {
                    LogManager.d("  titleBarCurrentView     onBack ");
                    onBackPressed();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The fragment state is marked as not saved before the back step, so back handling is not
        // refused as coming after onSaveInstanceState.
        onStateNotSaved();
        super.onBackPressed();
    }

    protected void onScreenshotCapture(String str) {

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

        try {
            // The title layout becomes the real content view and the inflated layout is added as
            // its child. Because it is inflated with a null root, the layout params of its root
            // element are not applied. Any exception is printed and swallowed.
            super.setContentView(titleBarCurrentView);
            titleBarCurrentView.addView(LayoutInflater.from(this).inflate(layoutResID, null));
            findViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setContentView(View view) {
        try {
            super.setContentView(titleBarCurrentView);
            titleBarCurrentView.addView(view);
            findViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        try {
            // These layout params apply to the title layout, not to the view added inside it.
            super.setContentView(titleBarCurrentView, layoutParams);
            titleBarCurrentView.addView(view);
            findViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T extends View> T findViewById(int id) {
        // The lookup only searches the title layout's tree.
        return titleBarCurrentView.findViewById(id);
    }

    protected void setTitle(String title) {
        titleBarCurrentView.setTitle(title);
    }

    protected void setTitle(String title, boolean unused) {
        // The boolean argument is ignored.
        setTitle(title);
    }

    protected void hideTitleBar() {
        titleBarCurrentView.hideTitleBar();
    }

    protected void hideTitleBarLine() {
        titleBarCurrentView.hideTitleBarLine();
    }

    protected void setTitleBarBg(int color) {
        titleBarCurrentView.setTitleBarBg(color);
    }

    public void setTitleBarStytle23() {
        titleBarCurrentView.setTitleBarStytle23();
    }

    protected void setBackBtnVisibility(int visibility) {
        titleBarCurrentView.setBackBtnVisibility(visibility);
    }

    public int getTitleViewHeight() {
        return titleBarCurrentView.getTitleHieght();
    }

    public void setLeftTitle(String text) {
        titleBarCurrentView.setLeftTitle(text);
    }

    public void setLeftText(String text, View.OnClickListener onClickListener) {
        titleBarCurrentView.setLeftText(text, onClickListener);
    }

    public void setRightText(String text, View.OnClickListener onClickListener) {
        titleBarCurrentView.setRightText(text, onClickListener);
    }

    public void setRightText(String text, int color, View.OnClickListener onClickListener) {
        titleBarCurrentView.setRightText(text, color, onClickListener);
    }

    public void setRightImage(int imgId, View.OnClickListener onClickListener) {
        titleBarCurrentView.setRightImage(imgId, onClickListener);
    }

    public void setRightVisibility(int visibility) {
        titleBarCurrentView.setRightBtnVisibility(visibility);
    }

    public void startAc(Class<?> cls) {
        startAc(cls, null);
    }

    public void startAc(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        // The target class is resolved against the application context, and the activity itself
        // starts the intent.
        intent.setClass(getApplicationContext(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void showToast(String msg) {
        // Null or empty text shows nothing; the resource-id overload has no such check.
        if (!TextUtils.isEmpty(msg)) {
            toastShow.show(msg);
        }
    }

    @Override
    public void showToast(int strId) {
        toastShow.show(getString(strId));
    }

    @Override
    public void showLoading(String msg) {
        try {
            // The presenter calls this before raising the count, so the first of several
            // concurrent requests shows the dialog while later ones return here. For example, with
            // two requests the first shows it at count 0 and the second skips at count 1.
            if (getRuningNetworkAskNum() > 0) {
                return;
            }
            if (isFinishing()) {
                return;
            }
            if (progressDialog == null) {
                // The dialog is fetched once and reused for later requests.
                progressDialog = BkProgressDialog.getInstance(this);
            }
            progressDialog.setContentText(msg);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
        showLoading("加载中，请稍后……");
    }

    @Override
    public void dismissLoading() {
        try {
            // The finish message lowers the count before this runs, so with two requests the first
            // finish leaves 1 and returns, and the second leaves 0 and dismisses.
            if (getRuningNetworkAskNum() > 0) {
                return;
            }
            if (isFinishing()) {
                return;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            LogManager.e("网络提示框关闭失败");
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResultHttpData(int requestCode, HttpErrorInfo httpErrorInfo) {
        // Nothing is shown for a null error or an empty message.
        if (httpErrorInfo != null) {
            if (!TextUtils.isEmpty(httpErrorInfo.msg)) {
                showToast(httpErrorInfo.msg);
            }
        }
    }

    @Override
    public void onSuccessResultHttpData(int requestCode, Object obj) {

    }

    /*收到消息后调取的方法*/
    public void onReceiveMessage(int what, Object data) {
    }

    /**
     * 使用静态内部类 + 弱引用，解决内存泄露的问题
     */
    private static class MsgHandler extends Handler {

        /**
         * A weak reference lets a finished activity be collected while messages are still queued;
         * such messages are then dropped.
         */
        WeakReference<BaseMvpAc> mActivity;

        public MsgHandler(BaseMvpAc activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                BaseMvpAc baseMvpActivity = mActivity.get();
                if (baseMvpActivity != null) {
                    baseMvpActivity.onReceiveMessage(msg.what, msg.obj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return 返回消息处理Handeler
     */
    public Handler getMessageHandler() {
        return msgHandler;
    }

    /**
     * 指定Handler 搬运消息
     */
    public void setSendMsgHandler(Handler sendMsgHandler) {
        this.mSendMsgHandler = sendMsgHandler;
    }

    /**
     * 发送消息
     */
    public void postMessage(Message message) {
        // With a send handler set, messages go there and reach this activity's onReceiveMessage
        // only if that handler forwards them; null messages are ignored on both paths.
        if (mSendMsgHandler != null) { // 使用指定的Handler
            if (message != null) {
                mSendMsgHandler.sendMessage(message);
            }
        } else if (message != null) {
            getMessageHandler().sendMessage(message);
        }
    }

    /**
     * 延迟发送消息Handler
     *
     * @param delayMillis 延迟时间
     */
    public void postMessage(Message message, long delayMillis) {
        // A null message is dropped before a handler is chosen.
        if (message != null) {
            if (mSendMsgHandler != null) {// 使用指定的Handler
                mSendMsgHandler.sendMessageDelayed(message, delayMillis);
            } else {
                getMessageHandler().sendMessageDelayed(message, delayMillis);
            }
        }
    }

    public int getRuningNetworkAskNum() {
        return runingNetworkAskNum;
    }

    @Override
    public void addRuningNetworkAskNum() {
        runingNetworkAskNum++;
    }

    @Override
    public void downRuningNetworkAskNum() {
        // The count has no floor; below zero it no longer blocks showLoading or dismissLoading,
        // since they only return early when it is above zero.
        runingNetworkAskNum--;
    }

}
