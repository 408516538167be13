// Stand-in for the Aliyun player SDK's URL source (commercial native player; not served).
package com.aliyun.player.source;

public class UrlSource {

    private String uri;
    private String title;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
