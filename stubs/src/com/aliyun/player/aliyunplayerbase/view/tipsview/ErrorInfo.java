// Stand-in for the Aliyun player demo's tip states (demo UI module; not served).
package com.aliyun.player.aliyunplayerbase.view.tipsview;

public enum ErrorInfo {
    Normal, UnConnectInternet
}
