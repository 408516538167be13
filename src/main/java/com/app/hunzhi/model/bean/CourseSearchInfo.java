/*
 * Serializable search result holding two independent lists, one of CourseVo and one of ProjectVo,
 * each null until assigned.
 */
package com.app.hunzhi.model.bean;

import com.app.hunzhi.model.bean.javavo.CourseVo;
import com.app.hunzhi.model.bean.javavo.ProjectVo;

import java.io.Serializable;
import java.util.List;

public class CourseSearchInfo implements Serializable {
    public List<CourseVo> courseList;
    public List<ProjectVo> projectList;
}
