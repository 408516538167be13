package com.app.hunzhi.lunyu.bean;

import java.io.Serializable;

/**
 * Serializable, so instances can be passed as Intent extras.
 */
public class Exam implements Serializable {
    public String id; //题库id
    public String title; //题库标题
    public String url;//课程封面
    public String userWrite;//用户编写的答案
    public String optionText;//可选答案
    public String correctText;//正确答案
    public String orderNum;//排序编号
    public boolean answerOrNot;//是否有提问
}
