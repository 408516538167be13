/*
 * Serializable public-field record for a banner: image address, click type and target, and title.
 */
package com.app.hunzhi.model.bean;

import java.io.Serializable;

public class BannerInfo implements Serializable {
    public String id;
    public String picUrl;
    public String clickType;
    public String clickUrl;
    public String title;
}
