/*
 * Describes one named, identified group of video cards, where each Card pairs a parent and child
 * CardItem (name, icon) with a video URL and a lock int.
 */
package com.app.hunzhi.v2.bean;

import java.util.ArrayList;
import java.util.List;

public class ArchVideoReviewResponse {

    public List<Card> cards = new ArrayList<>();

    public String name;

    public String id;

    public static class CardItem {
        public String name;
        public String icon;
    }

    public static class Card {

        public CardItem parentCard;
        public CardItem childCard;
        public String videoUrl;
        public int lock;

    }

}
