/*
 * Serializable bundle of a course, its list of catalog entries and a VideoConfig.
 */
package com.app.hunzhi.model.bean;

import com.app.hunzhi.model.bean.javavo.CourseVo;
import com.app.hunzhi.model.bean.javavo.RCourseCatalogVo;

import java.io.Serializable;
import java.util.List;

public class CourseCatalogInfo implements Serializable {
    public CourseVo course;
    public List<RCourseCatalogVo> courseCatalog;
    public VideoConfig videoConfig;

    /**
     * Three strings; as a non-static inner class each instance also holds a hidden reference to
     * its enclosing CourseCatalogInfo.
     */
    public class VideoConfig implements Serializable {
        public String akId;
        public String akSecret;
        public String scuToken;
    }
}
