package com.app.hunzhi.model.bean;

import java.io.Serializable;

/**
 * One line of an update's release notes.
 */
public class AppVersionContent implements Serializable {
    private final String content;

    public AppVersionContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
