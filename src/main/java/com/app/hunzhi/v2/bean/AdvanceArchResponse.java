/*
 * Wraps a list of BaseArcheivement entries, initialised empty so callers can iterate it before any
 * setList call.
 */
package com.app.hunzhi.v2.bean;

import java.util.ArrayList;
import java.util.List;

public class AdvanceArchResponse{
    private List<BaseArcheivement> list = new ArrayList<>();

    public List<BaseArcheivement> getList() {
        return list;
    }

    public void setList(List<BaseArcheivement> list) {
        this.list = list;
    }
}
