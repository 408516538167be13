/*
 * Stores a name with three key strings, releasekey, debugkey and defaultkey, behind plain getters
 * and setters; no logic here picks between them, and each stays null until set.
 */
package com.app.hunzhi.model.bean;

import java.io.Serializable;

public class AppkeyInfo implements Serializable {
    private String name;
    /**
     * Each key is kept apart; setting one leaves the other two unchanged.
     */
    private String releasekey;
    private String debugkey;
    private String defaultkey;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReleasekey() {
        return releasekey;
    }

    public void setReleasekey(String releasekey) {
        this.releasekey = releasekey;
    }

    public String getDebugkey() {
        return debugkey;
    }

    public void setDebugkey(String debugkey) {
        this.debugkey = debugkey;
    }

    public String getDefaultkey() {
        return defaultkey;
    }

    public void setDefaultkey(String defaultkey) {
        this.defaultkey = defaultkey;
    }
}
