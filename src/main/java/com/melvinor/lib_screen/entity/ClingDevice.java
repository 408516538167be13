package com.melvinor.lib_screen.entity;

/**
 * A screen-cast device found on the network (held by DeviceEvent). No DLNA stack is built in, so none is ever created.
 */
public class ClingDevice {
}
