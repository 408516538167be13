/*
 * Serializable record of five display strings for one user, exposed through getters only; expName
 * is stored whole with nothing here splitting it, and any field may be null.
 */
package com.app.hunzhi.v2.bean;

import java.io.Serializable;

/**
 * The user shown above an achievement timeline; expName is "level:title".
 */
public class CourseUser implements Serializable {
    private String icon;
    private String expName;
    private String rank;
    private String score;
    private String name;

    public String getIcon() {
        return icon;
    }

    public String getExpName() {
        return expName;
    }

    public String getRank() {
        return rank;
    }

    public String getScore() {
        return score;
    }

    public String getName() {
        return name;
    }
}
