package com.app.hunzhi.v2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One achievement: name, icon, score and when it was reached, with its cards or items.
 */
public class BaseArcheivement implements Serializable {
    private String name;
    private String icon;
    private String score;
    private String formatTime;
    private List<Card> cards;
    private List<Item> items;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getScore() {
        return score;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public List<Card> getCards() {
        return cards;
    }

    public List<Item> getItems() {
        return items;
    }
}
