/*
 * Carries an achievements list of BaseArcheivement entries, starting empty so getAchievements
 * returns a usable list before setAchievements replaces it.
 */
package com.app.hunzhi.v2.bean;

import java.util.ArrayList;
import java.util.List;

public class BaseArchResponse{
    private List<BaseArcheivement> achievements = new ArrayList<>();

    public List<BaseArcheivement> getAchievements() {
        return achievements;
    }

    public void setAchievements(List<BaseArcheivement> achievements) {
        this.achievements = achievements;
    }
}
