package com.app.hunzhi.model.bean;

import java.io.Serializable;

/**
 * One card achievement; createTimeStr is empty while it is not yet earned.
 */
public class ArAchieve implements Serializable {
    private String name;
    private String picUrl;
    private String createTimeStr;

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }
}
