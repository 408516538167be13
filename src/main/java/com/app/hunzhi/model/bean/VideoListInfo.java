/*
 * One page of videos: paging counts as strings and VideoInfo entries.
 */
package com.app.hunzhi.model.bean;

import java.util.List;

public class VideoListInfo {

    public String pageCount;
    public String pageSize;
    public String dataCount;
    public List<VideoInfo> data;
}
