// Stand-in for the Aliyun player SDK's info event codes (commercial native player; not served).
package com.aliyun.player.bean;

public enum InfoCode {
    CacheSuccess, CacheError, SwitchToSoftwareVideoDecoder, CurrentPosition
}
