/*
 * Defines the callbacks a presenter drives on its screen: the loading dialog, toasts, HTTP results
 * by request code, and the running-request count that decides when loading closes.
 */
package com.app.common.mvpbase;

import com.app.network.HttpErrorInfo;

/**
 * MVP View层基类
 */
public interface BaseView {
    void showLoading();

    void showLoading(String msg);

    void dismissLoading();

    void showToast(String msg);

    void showToast(int strId);

    void onErrorResultHttpData(int requestCode, HttpErrorInfo httpErrorInfo);

    void onSuccessResultHttpData(int requestCode, Object data);

    void addRuningNetworkAskNum();

    void downRuningNetworkAskNum();

}
