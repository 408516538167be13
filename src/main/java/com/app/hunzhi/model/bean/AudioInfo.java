/*
 * Serializable data holder for one audio item, so it can travel between screens, for example in
 * Intents; every field, counts and duration included, is a String.
 */
package com.app.hunzhi.model.bean;

import java.io.Serializable;

public class AudioInfo implements Serializable
{
    public String id;

    public String title;

    public String introduction;

    public String coverUrl;

    public String courseId;

    public String urlStr;

    public String orderNumber;

    public String freeType;

    public String viewType;

    public String durationStr;

    public String duration;

    public String playUrl;

    public String playAuth;

    public String purchaseStatus;

    public String viewNumber;

    public String shareNumber;

    public String commentNumber;

    public String starNumber;
}
