/*
 * One page of poets: counts and page size as strings, with the poets as PoetryPoet entries.
 */
package com.app.hunzhi.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 诗人列表
 */
public class PoetryPoets implements Serializable {

    public String dataCount;

    public String pageCount;

    public String pageSize;

    public List<PoetryPoet> data;

}
