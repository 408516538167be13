package com.app.hunzhi.model.bean;

import java.io.Serializable;

/**
 * Shop link for the book.
 */
public class BookUrl implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
