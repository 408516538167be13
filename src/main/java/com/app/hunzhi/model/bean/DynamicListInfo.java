/*
 * Wrapper holding only a list of DynamicVo entries, null until assigned.
 */
package com.app.hunzhi.model.bean;

import com.app.hunzhi.model.bean.javavo.DynamicVo;

import java.util.List;

public class DynamicListInfo {
    public List<DynamicVo> dynamicList;
}
