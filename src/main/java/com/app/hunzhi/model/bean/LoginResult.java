/*
 * User profile fields, all strings, including the isNew and teacherStatus flags that callers
 * compare as text; nothing here validates them.
 */
package com.app.hunzhi.model.bean;

public class LoginResult {

    public String id;
    public String sex;
    public String birthday;
    public String isNew;
    public String imageUrl;
    public String nickName;
    public String mobile;
    public String professionName;
    public String email;
    public String cityId;
    public String provinceName;
    public String cityName;
    public String regSourceName;
    public String teacherStatus;
}
