// Stand-in for the Aliyun player SDK's error report (commercial native player; not served).
package com.aliyun.player.bean;

public class ErrorInfo {

    private ErrorCode code;
    private String msg;

    public ErrorCode getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
