/*
 * Training record page: total reading days and time, then TrainRecord entries with icon, title and
 * time fields, each nesting TrainDetail entries of the same shape.
 */
package com.app.hunzhi.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 老师端，接口介绍，点击查看帖子的我的训练记录页面信息实例
 */
public class TrainRecordInfo implements Serializable {

    //累计诵读天数
    public String totalTrainTimeDay;

    //累计诵读时长
    public String totalTrainTime;

    //数据
    public List<TrainRecord> trainList;


    /**
     * Neither TrainRecord nor TrainDetail is Serializable, though TrainRecordInfo is.
     */
    public class TrainRecord {

        public String id;
        public String icon;
        public String title;
        public String dyatime;
        public String time;
        public String timeFormat;

        public List<TrainDetail> trainDetailList;
    }

    public class TrainDetail {

        public String icon;
        public String title;
        public String dyatime;
        public String time;
        public String timeFormat;
        public String id;

    }


}
