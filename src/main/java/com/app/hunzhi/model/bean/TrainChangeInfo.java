/*
 * Lists the changes recorded after practice. Each TrainChange names a practice and its problem,
 * and carries blood pressure, blood sugar and weight as strings. It also nests the user's own
 * assessments as TrainChangeDetail name/value pairs with update times.
 */
package com.app.hunzhi.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 老师端，接口介绍，点击查看帖子我家娃说话变化、饮食改善 问题  帖子变化接口
 */
public class TrainChangeInfo implements Serializable {

    public List<TrainChange> trainChangeList;

    /**
     * Neither nested class is Serializable, though TrainChangeInfo is.
     */
    public class TrainChange {

        //id
        public String id;

        //练习id
        public String trainid;

        //练习名称
        public String problem;

        //练习后，用户自己评估的情况
        public List<TrainChangeDetail> trainChangeDetailList;

        //血压
        public String bloodpressure;

        //血糖
        public String bloodsugar;

        //体重
        public String weight;

        //更新时间
        public String updatetime;


    }


    /**
     * One assessment: a name and its value, both strings.
     */
    public class TrainChangeDetail {

        //id
        public String id;

        //评估名称
        public String name;

        //评估值
        public String value;

        //更新时间
        public String updatetime;

    }


}
