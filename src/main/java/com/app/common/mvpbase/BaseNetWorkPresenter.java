/*
 * Sends HTTP requests and multipart uploads through HttpFactory for the attached view and passes
 * their results back to it through a handler. Before sending, it shows loading if asked and raises
 * the view's running-request count. Each callback becomes a message: data goes to
 * onSuccessResultHttpData, an HttpErrorInfo goes to onErrorResultHttpData, and the finish token
 * lowers the count and then dismisses loading. No request is sent while no view is attached.
 */
package com.app.common.mvpbase;

import android.os.Handler;
import android.os.Message;

import com.app.network.HttpErrorInfo;
import com.app.network.IHttpCallback;
import com.app.network.http.HttpFactory;
import com.selmenex.annotation.http.upload.IMultipartBuild;

import java.lang.ref.WeakReference;
import java.util.Map;

public class BaseNetWorkPresenter extends BasePresenter {

    /**
     * The no-argument Handler is tied to the looper of the thread that constructs the presenter,
     * and every view callback below runs there.
     */
    public final Handler httpHandler = new HttpHandler(this);

    public void getData(String hiUrlFuc, Map<String, String> params, final int requestCode) {
        getData(hiUrlFuc, params, requestCode, true);
    }

    /**
     * 网络请求
     *
     * @param hiUrlFuc      地址
     * @param params        参数
     * @param requestCode   返回码
     * @param isShowLoading 是否要显示加载框
     */
    public void getData(String hiUrlFuc, Map<String, String> params, final int requestCode, boolean isShowLoading) {
        try {
            // With no view attached, nothing is sent and the count stays unchanged.
            if (isViewAttached()) {
                if (isShowLoading) {
                    getView().showLoading();
                }
                // The count is raised only after showLoading, because the activity's showLoading
                // skips while the count is above zero.
                getView().addRuningNetworkAskNum();
                HttpFactory.getHttpData(hiUrlFuc, params, requestCode, new IHttpCallback() {
                    @Override
                    public void onResponsSuccess(int resCode, Object data) {
                        // The request's resCode becomes msg.what. The finish message is told
                        // apart by its obj, so any code may be used.
                        httpHandler.sendMessage(httpHandler.obtainMessage(resCode, data));
                    }

                    @Override
                    public void onResponsFailed(int resCode, HttpErrorInfo error) {
                        httpHandler.sendMessage(httpHandler.obtainMessage(resCode, error));
                    }

                    @Override
                    public void onResponsFinished(int resCode) {
                        // The finish message carries RESPONS_FINISHED_TOKEN as its obj and is not
                        // passed on to onSuccessResultHttpData.
                        httpHandler.sendMessage(httpHandler.obtainMessage(MSG_WHAT_ResponsFinished, RESPONS_FINISHED_TOKEN));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void uploadMultipart(String hiUrlFuc, IMultipartBuild multipartBuild, final int requestCode) {
        uploadMultipart(hiUrlFuc, multipartBuild, requestCode, true);
    }

    /**
     * 上传文件网络请求
     *
     * @param hiUrlFuc       地址
     * @param multipartBuild 参数
     * @param requestCode    返回码
     * @param isShowLoading  是否要显示加载框
     */
    public void uploadMultipart(String hiUrlFuc, IMultipartBuild multipartBuild, final int requestCode, boolean isShowLoading) {

        try {
            if (isViewAttached()) {
                if (isShowLoading) {
                    getView().showLoading();
                }
                // Here too the count is raised after showLoading, so the first of several uploads
                // is the one that shows the dialog.
                getView().addRuningNetworkAskNum();
                HttpFactory.uploadHttpData(hiUrlFuc, multipartBuild, requestCode, new IHttpCallback() {
                    @Override
                    public void onResponsSuccess(int resCode, Object data) {
                        // The request's resCode becomes msg.what, and the view receives it as its
                        // requestCode.
                        httpHandler.sendMessage(httpHandler.obtainMessage(resCode, data));
                    }

                    @Override
                    public void onResponsFailed(int resCode, HttpErrorInfo error) {
                        httpHandler.sendMessage(httpHandler.obtainMessage(resCode, error));
                    }

                    @Override
                    public void onResponsFinished(int resCode) {
                        httpHandler.sendMessage(httpHandler.obtainMessage(MSG_WHAT_ResponsFinished, RESPONS_FINISHED_TOKEN));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A private what value used only for finish messages; handleMessage tells them apart by obj,
     * not by this number.
     */
    private static final int MSG_WHAT_ResponsFinished = 200;

    /**
     * A private object compared by identity, so no response data can be mistaken for a finish
     * message.
     */
    private static final Object RESPONS_FINISHED_TOKEN = new Object();

    /*
                将网络回调切换到Handler所在线程，并通过弱引用持有Presenter
     */

    @SuppressWarnings("rawtypes")
    private static class HttpHandler extends Handler {
        @SuppressWarnings("unchecked")
        WeakReference<BasePresenter> presenterWR;

        @SuppressWarnings("unchecked")
        public HttpHandler(BasePresenter presenter) {
            // A weak reference lets the presenter be collected while callbacks are still queued.
            presenterWR = new WeakReference(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                BasePresenter presenter = presenterWR.get();
                // Messages for a collected presenter or a detached view are dropped, finish
                // messages included, so the count is not lowered for them.
                if (null != presenter && presenter.isViewAttached() && msg != null) {
                    if (msg.obj == RESPONS_FINISHED_TOKEN) {
                        // Lowering the count before dismissing lets the last finish message, for
                        // example the one taking the count from 1 to 0, close the dialog.
                        presenter.getView().downRuningNetworkAskNum();
                        presenter.getView().dismissLoading();
                    } else if (msg.obj instanceof HttpErrorInfo) {
                        presenter.getView().onErrorResultHttpData(msg.what, (HttpErrorInfo) msg.obj);
                    } else {
                        // Any obj that is neither the token nor an HttpErrorInfo, null included,
                        // is treated as success data.
                        presenter.getView().onSuccessResultHttpData(msg.what, msg.obj);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
