/*
 * One page of CourseInfo items with pageSize, pageCount and dataCount as strings.
 */
package com.app.hunzhi.model.bean;

import java.util.List;

public class CourseListInfo {
    public List<CourseInfo> data;
    public String pageSize;
    public String pageCount;
    public String dataCount;
}
