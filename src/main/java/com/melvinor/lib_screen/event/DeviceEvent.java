/*
 * Holds a found device together with an event type, which the constructor fixes at zero.
 */
package com.melvinor.lib_screen.event;

import com.melvinor.lib_screen.entity.ClingDevice;

/**
 * 发现设备时的状态事件
 */
@SuppressWarnings("unused")
public class DeviceEvent {

    private final int type;
    private ClingDevice clingDevice;

    public DeviceEvent() {
        type = 0;
    }

}
