/*
 * Read-only leaderboard row with id, name, icon, score, rank and a combined level and title in
 * expName; every value is a String, so score and rank must be parsed before any numeric use.
 */
package com.app.hunzhi.v2.bean;

import java.io.Serializable;

/**
 * One leaderboard row; expName is "level:title".
 */
public class AcheivementIntegral implements Serializable {
    private String id;
    private String name;
    private String icon;
    private String score;
    private String rank;
    private String expName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getScore() {
        return score;
    }

    public String getRank() {
        return rank;
    }

    public String getExpName() {
        return expName;
    }
}
