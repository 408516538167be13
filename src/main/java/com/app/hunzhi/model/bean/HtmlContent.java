/*
 * Two strings, content and its contentType, with no logic.
 */
package com.app.hunzhi.model.bean;

public class HtmlContent {

    public String contentType;
    public String content;
}
