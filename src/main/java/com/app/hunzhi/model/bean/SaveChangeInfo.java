package com.app.hunzhi.model.bean;

/**
 *
 * 修改用户信息，比如昵称、性别、生日
 */
public class SaveChangeInfo {

        //修改类型
      public String key;
        //具体值
      public String value;

}
