package com.app.hunzhi.v2.bean;

import java.io.Serializable;

/**
 * One step of a user's achievement timeline; lock 0 means reached.
 */
public class Course implements Serializable {
    private String desc;
    private String time;
    private int lock;

    public String getDesc() {
        return desc;
    }

    public String getTime() {
        return time;
    }

    public int getLock() {
        return lock;
    }
}
