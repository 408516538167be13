/*
 * One page of CommentListInfo items with its paging counts, all kept as strings.
 */
package com.app.hunzhi.model.bean;

import java.util.List;

public class CommentListResult {
    public List<CommentListInfo> data;
    public String pageSize;
    public String pageCount;
    public String dataCount;
}
