/*
 * Carries one failure message; getSimpleErrorInfo builds an instance with msg set directly.
 */
package com.app.network;

/**
 * 请求失败信息
 */
public class HttpErrorInfo {
    public String msg;

    public String getMsg() {
        return msg;
    }

    public static HttpErrorInfo getSimpleErrorInfo(String msg) {
        HttpErrorInfo errorInfo = new HttpErrorInfo();
        errorInfo.msg = msg;
        return errorInfo;
    }
}
