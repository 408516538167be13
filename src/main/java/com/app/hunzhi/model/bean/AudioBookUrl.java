/*
 * Public-field record of four strings, id, memo, name and type, with no logic.
 */
package com.app.hunzhi.model.bean;

public class AudioBookUrl {
    public String id;
    public String memo;
    public String name;
    public String type;
}
