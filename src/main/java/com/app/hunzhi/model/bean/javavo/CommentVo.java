/*
 * Holds one comment record as plain strings: its id, author customer id, text, a recommend flag,
 * parent comment id, check status, praise/comment/report counts and update time. Each field has a
 * plain getter and setter with no parsing or checks, so callers must convert counts and times
 * themselves.
 */
package com.app.hunzhi.model.bean.javavo;

import java.io.Serializable;

public class CommentVo implements Serializable {
	/**
	 * Java serialization compares this value when reading an instance back, and a mismatch fails
	 * with InvalidClassException, so previously serialized comments stop loading if it changes.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Every field starts as null and stays null until its setter is called, including the
	 * counters, so "no value" and "0" are different states here.
	 */
	private String id;
	private String customerid;
	private String content;
	private String isrecommend;
	private String parentcommentid;
	private String checkstatus;
	private String praisecount;
	private String commentcount;
	private String reportcount;
	private String updatetime;
	
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCustomerid() {
		return customerid;
	}
	public void setCustomerid(String customerid) {
		this.customerid = customerid;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getIsrecommend() {
		return isrecommend;
	}
	public void setIsrecommend(String isrecommend) {
		this.isrecommend = isrecommend;
	}
	public String getParentcommentid() {
		return parentcommentid;
	}
	public void setParentcommentid(String parentcommentid) {
		this.parentcommentid = parentcommentid;
	}
	public String getCheckstatus() {
		return checkstatus;
	}
	public void setCheckstatus(String checkstatus) {
		this.checkstatus = checkstatus;
	}
	public String getPraisecount() {
		return praisecount;
	}
	public void setPraisecount(String praisecount) {
		this.praisecount = praisecount;
	}
	public String getCommentcount() {
		return commentcount;
	}
	public void setCommentcount(String commentcount) {
		this.commentcount = commentcount;
	}
	public String getReportcount() {
		return reportcount;
	}
	public void setReportcount(String reportcount) {
		this.reportcount = reportcount;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
}
