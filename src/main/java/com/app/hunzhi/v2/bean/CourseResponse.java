/*
 * Serializable pair of a CourseUser and a Course list with getters only, so nothing here assigns
 * either field and both may be null.
 */
package com.app.hunzhi.v2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A user's achievement timeline.
 */
public class CourseResponse implements Serializable {
    private CourseUser user;
    private List<Course> course;

    public CourseUser getUser() {
        return user;
    }

    public List<Course> getCourse() {
        return course;
    }
}
