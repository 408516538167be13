/*
 * Wraps a data list of BaseArcheivement entries, initialised empty and swapped wholesale by
 * setData.
 */
package com.app.hunzhi.v2.bean;

import java.util.ArrayList;
import java.util.List;

public class EggArchResponse{

    private List<BaseArcheivement> data = new ArrayList<>();

    public List<BaseArcheivement> getData() {
        return data;
    }

    public void setData(List<BaseArcheivement> data) {
        this.data = data;
    }
}
