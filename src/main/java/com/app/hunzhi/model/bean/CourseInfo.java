/*
 * A course record with subject, cover, counts kept as strings and a list of VideoInfo items.
 */
package com.app.hunzhi.model.bean;

import java.util.List;

public class CourseInfo {
    public String id;
    public String title;
    public String subjectId;
    public String subjectName;
    public String coverUrl;
    public String introduction;
    public String freeType;
    public String size;
    public String viewSize;
    public String type;
    public List<VideoInfo> videoContentVOS;
    public String middleStr;

    /**
     * Starts false; nothing in this class changes it.
     */
    public boolean selected;
}
