/*
 * Serializable record of four strings and a Card list, getters only; lock is a String here, unlike
 * the int lock in Course, so compare it as text, e.g. "0".equals(getLock()).
 */
package com.app.hunzhi.v2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One map/person item; lock "0" means unlocked, process is the progress text.
 */
public class Item implements Serializable {
    private String name;
    private String icon;
    private String process;
    private String lock;
    private List<Card> cards;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getProcess() {
        return process;
    }

    public String getLock() {
        return lock;
    }

    public List<Card> getCards() {
        return cards;
    }
}
