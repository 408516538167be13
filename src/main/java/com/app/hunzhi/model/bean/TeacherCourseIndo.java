/*
 * Teacher-side courseware page: paging strings, a separate count, a web URL and TeacherCourse
 * items. In those items, size and modify time arrive already formatted as strings.
 */
package com.app.hunzhi.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 老师端，课件接口
 */
public class TeacherCourseIndo implements Serializable {

    public String pageCount;

    public String pageSize;

    public String dataCount;

    public String count;

    public String webURL;


    public List<TeacherCourse> data;


    /**
     * Non-static inner class, tied to an enclosing TeacherCourseIndo.
     */
    public class TeacherCourse implements Serializable {

        //课件名称
        public String name;

        //文件大小
        public String sizeStr;


        //类型名称
        public String typeName;

        //科目名称
        public String subjectName;


        //修改时间
        public String modifyTimeStr;
    }
}
