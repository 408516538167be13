package com.app.hunzhi.model.bean;

/**
 * 喜好设置的喜好标签，也是接口json对象--比如诗词识字有六个类型的课程id存在数组当中，需要单独拿出来一个进行数据的展示
 */
public class UserLikeInfo {

    //标签id
    public String id;
    //课程类型名称
    public String name;
    //备注--数组，可以将课程设置为</string-array name="preference_class_course">中的数据类型
    public String memo;
    //课程状态
    public String status;
    //类型
    public String type;
}
