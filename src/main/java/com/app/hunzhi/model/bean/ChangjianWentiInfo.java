/*
 * Holds a list of entries, each only a title and a content string.
 */
package com.app.hunzhi.model.bean;

import java.util.List;

public class ChangjianWentiInfo {
    public List<MessageRecord> problemList;

    public class MessageRecord{
        public String title;
        public String content;
    }
}
