/*
 * Serializable holder of two separate CourseVo lists, customerCourseList and
 * customerCourseCollectionList, with no link between them.
 */
package com.app.hunzhi.model.bean;

import com.app.hunzhi.model.bean.javavo.CourseVo;

import java.io.Serializable;
import java.util.List;

public class CourseMy implements Serializable {
    public List<CourseVo> customerCourseList;
    public List<CourseVo> customerCourseCollectionList;
}
