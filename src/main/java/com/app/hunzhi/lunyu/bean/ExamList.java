/*
 * Serializable summary of one exam set: count, title, progress, free flag and video id.
 */
package com.app.hunzhi.lunyu.bean;

import java.io.Serializable;

public class ExamList implements Serializable {
   public String total; //数量
   public String title; //课程标题
   public String speedOfProgress; //考试进度
   public boolean freeType;
   public String videoId;
}
