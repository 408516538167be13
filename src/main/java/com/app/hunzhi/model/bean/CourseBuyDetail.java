/*
 * Four strings for a purchase: catalog name, course title, content and amount, the amount kept as
 * text.
 */
package com.app.hunzhi.model.bean;

public class CourseBuyDetail {
    public String catalogname;
    public String coursetitle;
    public String content;
    public String amount;
}
