/*
 * Serializable record of six strings for a user's summary, getters only; score and card are
 * Strings rather than numbers, so callers must parse them, and any field never set stays null.
 */
package com.app.hunzhi.v2.bean;

import java.io.Serializable;

/**
 * The user's achievement summary; level is "level:title".
 */
public class UserInfo implements Serializable {
    private String name;
    private String level;
    private String score;
    private String dynasty;
    private String dynastyName;
    private String card;

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public String getScore() {
        return score;
    }

    public String getDynasty() {
        return dynasty;
    }

    public String getDynastyName() {
        return dynastyName;
    }

    public String getCard() {
        return card;
    }
}
