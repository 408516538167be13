/*
 * Receives results tagged with requestCode, so one implementer can tell several concurrent
 * requests apart.
 */
package com.app.network;

/**
 * 请求结果回调：成功或失败之后总会调用 onResponsFinished
 */
public interface IHttpCallback {
    void onResponsSuccess(int requestCode, Object data);

    void onResponsFailed(int requestCode, HttpErrorInfo errorInfo);

    void onResponsFinished(int requestCode);
}
