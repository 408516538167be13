/*
 * Holds one customer-course link as strings: a link id, customer id, course id, title, pay flag,
 * counts, image, catalog id, share id and last train time. Accessors only store and return values;
 * courseid is a public field reached directly.
 */
package com.app.hunzhi.model.bean.javavo;

import java.io.Serializable;

public class RCustomerCourseVo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Its own key, separate from courseid and customerid below.
	 */
	private String rccid;
	private String customerid;
	/**
	 * Public with no getter or setter, so code reads and writes it directly; it is still
	 * serialized since it is non-transient.
	 */
	public String courseid;
	private String title;
	private String ispay;
	/**
	 * The four counters default to "0", so a fresh instance reports zero counts rather than null,
	 * while ispay and the remaining fields stay null until set.
	 */
	private String readcount = "0";
	private String praisecount = "0";
	private String commentcount = "0";
	private String collectioncount = "0";
	private String img;
	private String catalogid;
	private String shareid;
	/**
	 * 上次训练时间
	 */
	private String lastTrainTime;

	public String getShareid() {
		return shareid;
	}

	public void setShareid(String shareid) {
		this.shareid = shareid;
	}

	public String getCatalogid() {
		return catalogid;
	}

	public void setCatalogid(String catalogid) {
		this.catalogid = catalogid;
	}

	public String getLastTrainTime() {
		return lastTrainTime;
	}

	public void setLastTrainTime(String lastTrainTime) {
		this.lastTrainTime = lastTrainTime;
	}

	public String getRccid() {
		return rccid;
	}

	public void setRccid(String rccid) {
		this.rccid = rccid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIspay() {
		return ispay;
	}

	public void setIspay(String ispay) {
		this.ispay = ispay;
	}

	public String getReadcount() {
		return readcount;
	}

	public void setReadcount(String readcount) {
		this.readcount = readcount;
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

	public String getCollectioncount() {
		return collectioncount;
	}

	public void setCollectioncount(String collectioncount) {
		this.collectioncount = collectioncount;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getCustomerid() {
		return customerid;
	}

	public void setCustomerid(String customerid) {
		this.customerid = customerid;
	}
}
