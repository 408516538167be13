/*
 * Serializable record of three private strings with plain getters and setters that store and
 * return values unchanged.
 */
package com.app.hunzhi.model.bean;

import java.io.Serializable;

public class NoticeBoardInfo implements Serializable{

    private String artContent;
    private String artAddtime;
    /**
     * The underscored name carries into the accessor names getWeb_view_title and
     * setWeb_view_title.
     */
    private String web_view_title;

    public String getArtAddtime() {
        return artAddtime;
    }

    public void setArtAddtime(String artAddtime) {
        this.artAddtime = artAddtime;
    }

    public String getArtContent() {
        return artContent;
    }

    public void setArtContent(String artContent) {
        this.artContent = artContent;
    }

    public String getWeb_view_title() {
        return web_view_title;
    }

    public void setWeb_view_title(String web_view_title) {
        this.web_view_title = web_view_title;
    }
}
