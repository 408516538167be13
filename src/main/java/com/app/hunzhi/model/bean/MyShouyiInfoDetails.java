/*
 * Holds a list of DrpDetail rows, each with a title, time, content, amount and paytype, all
 * strings.
 */
package com.app.hunzhi.model.bean;

import java.io.Serializable;
import java.util.List;

public class MyShouyiInfoDetails implements Serializable {
    public List<DrpDetail> drpDetailList;

    public class DrpDetail{
        public String title;
        public String updatetime;
        public String content;
        public String amount;
        public String paytype;
    }
}
