package com.app.hunzhi.lunyu.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述 : 论语集数信息
 */
public class AnalectVideo implements Serializable {
    public String id; // 论语id
    public String title; // 论语标题
    public String introduction; //  简介
    public String memo; //  简介
    public String coverUrl; // 封面
    public boolean answerOrNot; // 是否有提问
    /**
     * 购买状态
     * 1已购买    2.免费试听    3（私教、研学）不允许试听    4（论语）未购买
     **/
    public String purchaseStatus;
    public String duration; // 时长
    public String audioUrl; // 音频链接
    public String playUrl; // 播放链接
    /**
     * The course page treats "3" here as having no free preview.
     */
    public String freeType;
    public String viewNumber; // 播放量

    public int titleTime = 0;

    public boolean isPlaying = false; //是否正在播放中
    public boolean passExam;         //是否已经完成考试
    public boolean subVideo = false; //是否子视频
    public boolean isDrop = true;//是否已经展开
    /**
     * Nested sub-episodes. A non-empty list shows the expand button in the directory and fills the
     * horizontal sub-list.
     */
    public List<AnalectVideo> childrenVideos = new ArrayList<>();
}
