/*
 * One page of a poet's works: counts and page size as strings, with the poems as PoetryPoetry
 * entries.
 */
package com.app.hunzhi.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 诗人作品接口
 */
public class PoetryPoems implements Serializable {

    public String dataCount;

    public String pageCount;

    public String pageSize;

    public List<PoetryPoetry> data;

}
