package com.app.hunzhi.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder of an income description, a total amount string and a list of CourseList
 * entries, each with its own amount and collection count as strings.
 */
public class MyShouyiInfo implements Serializable {
    public String incomeDesc;
    public String amount;
    public List<CourseList> courseList;

    public class CourseList{
        public String img;
        public String title;
        public String amount;
        public String collectioncount;
        public String courseid;
    }
}
