/*
 * Base fragment that pairs screen helpers with a request pipeline: getData asks the host activity
 * for a progress dialog and hands the request to HttpTaskFactory, with this fragment as the
 * callback. Network callbacks come in through the IHttpCallback methods and are posted as Messages
 * to httpHandler. They reach onSuccessResultHttpData or onErrorResultHttpData only while the
 * fragment is attached and its host is not finishing. onResponsFinished then lowers the host's
 * running-request count and asks the host to dismiss the dialog. A second handler carries app
 * messages to onReceiveMessage, or to another Handler set with setSendMsgHandler.
 */
package com.app.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.network.HttpErrorInfo;
import com.app.network.HttpTaskFactory;
import com.app.network.IHttpCallback;
import com.app.network.IResultInfo;
import com.app.widgets.ToastShow;

import java.lang.ref.WeakReference;
import java.util.TreeMap;

public class BaseFm extends Fragment implements IHttpCallback {
    /**
     * Both handlers are built while the fragment is constructed, so they use the Looper of the
     * constructing thread and deliver on it, whatever thread posted. They hold the fragment only
     * through a weak reference.
     */
    public final Handler httpHandler = new HttpHandler(this);
    private final Handler msgHandler = new MsgHandler(this);
    /**
     * Optional redirect target for postMessage; while it is null, messages go to msgHandler and
     * end in onReceiveMessage.
     */
    private Handler mSendMsgHandler;
    protected ToastShow toastShow;
    protected View fgView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created from the host activity in onCreate, so showToast called before onCreate finds
        // toastShow still null.
        toastShow = new ToastShow(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When a subclass has kept its view in fgView, that same view is returned instead of a new
        // one. Android refuses to add a view that still has a parent, so the old parent is cleared
        // first.
        if (fgView != null) {
            if (fgView.getParent() != null)
                ((ViewGroup) fgView.getParent()).removeAllViews();
            return fgView;
        }
        // With no cached view this falls back to Fragment's default behaviour.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void showToast(final String info) {
        toastShow.show(info);
    }

    public void showToast(final int resId) {
        toastShow.show(getString(resId));
    }

    /**
     * Fragment获取Progress是宿主activity的。所以Fragment要弹出ProgressDialog，得找其宿主Activity提供支持。
     * 宿主Activity有两个类型：BaseAc 和 BaseTransTitleAc。
     */
    public void showProgressDialog(final String content) {
        // The dialog belongs to the host activity, so nothing is shown while detached or while the
        // host is finishing. A host of any other type is ignored without notice.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (getActivity() instanceof BaseAc) {
            ((BaseAc) getActivity()).showProgressDialog(content);
        } else if (getActivity() instanceof BaseTransTitleAc) {
            ((BaseTransTitleAc) getActivity()).showProgressDialog(content);
        }
    }

    public void showProgressDialog() {
        showProgressDialog("\u52a0\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u540e\u2026\u2026");
    }

    public void dismissProgressDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (getActivity() instanceof BaseAc) {
            ((BaseAc) getActivity()).dismissProgressDialog();
        } else if (getActivity() instanceof BaseTransTitleAc) {
            ((BaseTransTitleAc) getActivity()).dismissProgressDialog();
        }
    }

    public void startAc(final Class<?> cls) {
        startAc(cls, null);
    }

    public void startAc(final Class<?> cls, Bundle bundle) {
        Intent mIntent = new Intent();
        // The activity only supplies the package for the explicit intent; the launch goes through
        // the fragment's own startActivity, so the fragment must be attached.
        mIntent.setClass(getActivity(), cls);
        if (bundle != null) {
            mIntent.putExtras(bundle);
        }
        startActivity(mIntent);
    }

    /******* network handle *****/

    public void getData(String url, TreeMap<String, String> params, int requestCode, boolean isShowDialog) {
        if (isShowDialog) {
            showProgressDialog();
        }
        getData(url, params, null, requestCode, isShowDialog);
    }

    public void getData(String url, TreeMap<String, String> params, int requestCode) {
        getData(url, params, requestCode, true);
    }

    /**
     * requestCode comes back as Message.what in the handlers and as the first argument of the
     * result hooks. Requests in flight at the same time need distinct codes to be told apart and
     * to be cancelled one by one.
     */
    public void getData(String url, TreeMap<String, String> params, IResultInfo parse, int requestCode, boolean isShowDialog) {
        if (isShowDialog) {
            showProgressDialog();
        }
        HttpTaskFactory.getFactory().sendRequest(this, requestCode, url, params, parse);
    }

    public void getData(String url, TreeMap<String, String> params, IResultInfo parse, int requestCode) {
        getData(url, params, parse, requestCode, true);
    }

    /**
     * Results are re-posted as Messages with what = responseCode, so the result hooks run on the
     * handler's thread rather than the network caller's thread.
     */
    @Override
    public void onResponsSuccess(int responseCode, Object result) {
        httpHandler.sendMessage(httpHandler.obtainMessage(responseCode, result));
    }

    @Override
    public void onResponsFailed(int responseCode, HttpErrorInfo errorInfo) {
        httpHandler.sendMessage(httpHandler.obtainMessage(responseCode, errorInfo));
    }

    @Override
    public void onResponsFinished(int responseCode) {

        // Only hosts of the two base types keep a request count. The count is lowered before
        // dismissProgressDialog because BaseTransTitleAc closes the dialog only once its count is
        // no longer above zero.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (getActivity() instanceof BaseAc) {
            ((BaseAc) getActivity()).downRuningNetworkAskNum();
            dismissProgressDialog();
        } else if (getActivity() instanceof BaseTransTitleAc) {
            ((BaseTransTitleAc) getActivity()).downRuningNetworkAskNum();
            dismissProgressDialog();
        }
    }

    /**
     * Hook for subclasses, called only after HttpHandler's attachment checks pass; by default the
     * result is ignored.
     */
    public void onSuccessResultHttpData(int requestCode, Object result) {
    }

    /**
     * Default error handling shows errorInfo.msg as a toast; a null error or an empty message
     * shows nothing.
     */
    public void onErrorResultHttpData(int requestCode, HttpErrorInfo errorInfo) {
        if (errorInfo != null && !TextUtils.isEmpty(errorInfo.msg)) {
            showToast(errorInfo.msg);
        }
    }

    /**
     * Asks HttpTaskFactory to drop the request this fragment sent with the same requestCode.
     */
    public void cancelRequest(int requestCode) {
        HttpTaskFactory.getFactory().cancelRequest(this, requestCode);
    }

    public Handler getMessageHandler() {
        return msgHandler;
    }

    /**
     * Passes each message to onReceiveMessage as (what, obj). If the fragment has been collected,
     * the message is dropped, and exceptions from the hook are printed rather than rethrown.
     */
    private static class MsgHandler extends Handler {
        WeakReference<BaseFm> mFragment;

        public MsgHandler(BaseFm fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                BaseFm theFragment = mFragment.get();
                if (theFragment != null) {
                    theFragment.onReceiveMessage(msg.what, msg.obj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static class HttpHandler extends Handler {
        WeakReference<BaseFm> mFragment;

        public HttpHandler(BaseFm fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                BaseFm theFragment = mFragment.get();
                // Results are dropped when the fragment has been collected, is detached, is being
                // removed, or its host is finishing. This lets subclass hooks call getActivity
                // without a null check.
                if (theFragment == null || theFragment.getActivity() == null) {
                    return;
                } else {
                    if (theFragment.isRemoving() || theFragment.getActivity() != null && theFragment.getActivity().isFinishing()) {
                        return;
                    }
                }

                // An HttpErrorInfo payload selects the error hook, and any other payload, null
                // included, goes to the success hook; for example, onResponsFailed(5, info) ends
                // in onErrorResultHttpData(5, info).
                if (msg != null && msg.obj instanceof HttpErrorInfo) {
                    theFragment.onErrorResultHttpData(msg.what, (HttpErrorInfo) msg.obj);
                } else {
                    theFragment.onSuccessResultHttpData(msg.what, msg.obj);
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
     * When a handler was set with setSendMsgHandler, that handler receives the message instead of
     * this fragment's onReceiveMessage.
     */
    public void postMessage(Message msg) {
        if (mSendMsgHandler != null) {
            if (msg != null) {
                mSendMsgHandler.sendMessage(msg);
            }
        } else {
            getMessageHandler().sendMessage(msg);
        }
    }

    /**
     * Same routing as postMessage, delayed by delayMillis; a null message is ignored.
     */
    public void postMessage(Message msg, long delayMillis) { // 延时发送
        if (msg != null) {
            if (mSendMsgHandler != null) {
                mSendMsgHandler.sendMessageDelayed(msg, delayMillis);
            } else {
                getMessageHandler().sendMessageDelayed(msg, delayMillis);
            }
        }
    }

    protected void onReceiveMessage(int code, Object msg) {
    }

    // 处理Fragment在ViewPager中可见或者不可见情况
    @Override  // 参数 true 表示当前Fragment可见 , false 表示不可见
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Once super stores the flag, getUserVisibleHint returns the value just passed, so each
        // call runs exactly one of onVisible or onInvisible. Pagers may call this before the
        // fragment is created, so those hooks should not assume that a view exists.
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }


}
