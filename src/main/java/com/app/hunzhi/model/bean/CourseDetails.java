/*
 * Serializable wrapper around a single CourseVo, null until assigned.
 */
package com.app.hunzhi.model.bean;

import com.app.hunzhi.model.bean.javavo.CourseVo;

import java.io.Serializable;

public class CourseDetails implements Serializable {
    public CourseVo course;
}
