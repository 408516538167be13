/*
 * Public-field record for an article: id, title, cover image address and pv, all strings.
 */
package com.app.hunzhi.model.bean;

public class ArticleInfo {
    public String id;
    public String title;
    public String coverUrl;
    public String pv;
}
