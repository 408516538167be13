/*
 * Carries a newAchievements list of BaseArcheivement entries; it starts empty, and
 * setNewAchievements replaces the reference rather than copying elements.
 */
package com.app.hunzhi.v2.bean;

import java.util.ArrayList;
import java.util.List;

public class BaseNewArchResponse{
    private List<BaseArcheivement> newAchievements = new ArrayList<>();

    public List<BaseArcheivement> getNewAchievements() {
        return newAchievements;
    }

    public void setNewAchievements(List<BaseArcheivement> newAchievements) {
        this.newAchievements = newAchievements;
    }
}
