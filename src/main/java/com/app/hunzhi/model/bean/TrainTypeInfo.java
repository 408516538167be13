package com.app.hunzhi.model.bean;

import com.app.hunzhi.model.bean.javavo.TrainTypeVo;

import java.io.Serializable;
import java.util.List;

/**
 * 老师端，接口介绍，点击查看帖子的训练汇总页的数据
 */
public class TrainTypeInfo implements Serializable {

    //分享后的图片地址
    public String shareurl2x;
    //分享标题
    public String shareTitle;
    //分享内容描述
    public String shareDesc;
    //分享地址
    public String shareUrl;
    //总共累计的分钟时间
    public String totalTrainTime;
    //TrainType item所需要的数据实例
    public List<TrainTypeVo> trainTypeList;

}
