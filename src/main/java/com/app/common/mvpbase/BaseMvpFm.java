/*
 * Serves as the base fragment for MVP screens. It creates the presenter lazily, detaches it in
 * onDestroy and re-attaches it in onCreate if the fragment is added again. Loading and the
 * running-request count are forwarded to the host when that host is a BaseMvpAc. A count of this
 * fragment's own share of requests is kept alongside, so that onDestroy can hand back any still
 * pending. It also returns a cached root view, calls visibility hooks from setUserVisibleHint, and
 * sends messages through a handler that holds the fragment weakly.
 */
package com.app.common.mvpbase;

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
import com.app.widgets.ToastShow;

import java.lang.ref.WeakReference;

public abstract class BaseMvpFm<T extends BasePresenter> extends Fragment implements BaseView {
    private final Handler msgHandler = new MsgHandler(this);
    /**
     * Nothing here assigns this; a subclass that stores its root view here gets the same view back
     * from later onCreateView calls.
     */
    protected View fgView;
    protected ToastShow toastShow;
    private T presenter;
    /**
     * This fragment's requests still counted in the host activity.
     */
    private int runingNetworkAskNum = 0;
    private Handler mSendMsgHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toastShow = new ToastShow(getActivity());
        // A fragment that is added again after onDestroy takes its presenter back.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (fgView != null) {
            // removeAllViews detaches every child of that parent, not only the cached view.
            if (fgView.getParent() != null) {
                ((ViewGroup) fgView.getParent()).removeAllViews();
            }
            /*缓存的rootView需要判断是否已经被加过parent，   如果有parent需要从parent删除，   要不然会发生这个rootView已经有parent的错误。*/
            return fgView;
        }
        // With no cached view, the default Fragment behaviour decides the view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected T getPresenter() {
        // The first call creates the presenter through initPresenter and attaches it; later calls
        // return the same instance.
        if (presenter == null) {
            presenter = initPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    protected abstract T initPresenter();
/*
        Fragment懒加载
    */

    /**
     * 设置是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each call runs one of the two hooks, even when the hint is unchanged.
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * 可见
     */
    protected void onVisible() {

    }

    /**
     * 不可见
     */
    protected void onInvisible() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        // A detached presenter drops the finish messages, so the host's count is lowered here
        // for the requests still on their way.
        while (runingNetworkAskNum > 0 && getActivity() instanceof BaseMvpAc) {
            downRuningNetworkAskNum();
        }
        // Coming after the counts are lowered, this closes the host's dialog if no other requests
        // remain.
        dismissLoading();
    }

    @Override
    public void showLoading() {
        showLoading("加载中，请稍后……");
    }

    @Override
    public void showLoading(String hintStr) {
        // Nothing is shown when there is no host, the host is finishing, or it is not a BaseMvpAc.
        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof BaseMvpAc) {
            ((BaseMvpAc) getActivity()).showLoading(hintStr);
        }
    }

    @Override
    public void dismissLoading() {
        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof BaseMvpAc) {
            ((BaseMvpAc) getActivity()).dismissLoading();
        }
    }

    @Override
    public void showToast(String msg) {
        // Unlike the activity, null or empty text is not filtered out here.
        toastShow.show(msg);
    }

    @Override
    public void showToast(int strId) {
        toastShow.show(getString(strId));
    }

    @Override
    public void addRuningNetworkAskNum() {
        // The fragment's count changes only when the host's count does, so the two stay in step.
        if (getActivity() instanceof BaseMvpAc) {
            runingNetworkAskNum++;
            ((BaseMvpAc) getActivity()).addRuningNetworkAskNum();
        }
    }

    @Override
    public void downRuningNetworkAskNum() {
        if (getActivity() instanceof BaseMvpAc) {
            runingNetworkAskNum--;
            ((BaseMvpAc) getActivity()).downRuningNetworkAskNum();
        }
    }

    public void startAc(Class<?> cls) {
        startAc(cls, null);
    }

    public void startAc(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onErrorResultHttpData(int requestCode, HttpErrorInfo httpErrorInfo) {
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
    protected void onReceiveMessage(int what, Object data) {
    }

    /**
     * 使用静态内部类 + 弱引用，解决内存泄露的问题
     */
    private static class MsgHandler extends Handler {

        WeakReference<BaseMvpFm> mFragment;

        public MsgHandler(BaseMvpFm activity) {
            mFragment = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                BaseMvpFm baseMvpFm = mFragment.get();
                if (baseMvpFm != null) {
                    // Messages queued after the fragment has been collected are dropped.
                    baseMvpFm.onReceiveMessage(msg.what, msg.obj);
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
        // A null message is ignored whichever handler is chosen.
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
        if (message != null) {
            if (mSendMsgHandler != null) {// 使用指定的Handler
                mSendMsgHandler.sendMessageDelayed(message, delayMillis);
            } else {
                getMessageHandler().sendMessageDelayed(message, delayMillis);
            }
        }
    }
}
