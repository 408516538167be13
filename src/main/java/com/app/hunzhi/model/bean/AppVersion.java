package com.app.hunzhi.model.bean;

import java.io.Serializable;

/**
 * Public mutable fields; mandatoryType is a String, so checks on it compare text.
 */
public class AppVersion implements Serializable{
    public String version;
    public String memo;
    public String downloadUrl;
    public String mandatoryType;
}
