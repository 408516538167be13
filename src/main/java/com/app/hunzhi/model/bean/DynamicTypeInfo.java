/*
 * Wrapper holding only a list of DynamicTypeVo entries, null until assigned.
 */
package com.app.hunzhi.model.bean;

import com.app.hunzhi.model.bean.javavo.DynamicTypeVo;

import java.util.List;

public class DynamicTypeInfo {
    public List<DynamicTypeVo> dynamicTypeList;
}
