/*
 * Holds one dynamic post as strings: title, content, counters, create and update times, top/fine
 * flags, report count, catalog, train, type and author customer ids, plus the author's avatar and
 * nickname and a list of attached image records. Per-user praise and collection flags ride along.
 * Accessors only store and return values; the two author display fields are public and used
 * directly. Serializing an instance also serializes the image list it holds.
 */
package com.app.hunzhi.model.bean.javavo;

import java.io.Serializable;
import java.util.List;

public class DynamicVo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * All string fields start as null, including counts and the istop/isfine flags, so callers
	 * must handle null before parsing.
	 */
	private String id;
	private String title;
	private String content;
	private String readcount;
	private String praisecount;
	private String commentcount;
	private String collectioncount;
	private String updatetime;
	private String createtime;
	private String istop;
	private String isfine;
	private String reportcount;
	private String catalogid;
	private String trainid;
	private String typeid;
	private String customerid;
	/** 用户头像 */
	public String customerimg;
	/** 用户昵称 */
	public String customernickname;

	/**
	 * Because this class is Serializable, serializing an instance also requires the list
	 * implementation and every RDynamicImgVo in it to be serializable, otherwise
	 * NotSerializableException is thrown.
	 */
	private List<RDynamicImgVo> imgList;

	/**
	 * Unlike the matching flags on CourseVo, these have no "0" default and are null until a setter
	 * runs.
	 */
	private String ispraise;
	private String iscollection;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getIstop() {
		return istop;
	}

	public void setIstop(String istop) {
		this.istop = istop;
	}

	public String getIsfine() {
		return isfine;
	}

	public void setIsfine(String isfine) {
		this.isfine = isfine;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getReportcount() {
		return reportcount;
	}

	public void setReportcount(String reportcount) {
		this.reportcount = reportcount;
	}

	public String getCatalogid() {
		return catalogid;
	}

	public void setCatalogid(String catalogid) {
		this.catalogid = catalogid;
	}

	public String getTrainid() {
		return trainid;
	}

	public void setTrainid(String trainid) {
		this.trainid = trainid;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getCustomerid() {
		return customerid;
	}

	public void setCustomerid(String customerid) {
		this.customerid = customerid;
	}

	/**
	 * Returns the same list reference given to setImgList, with no copy, so changes through it
	 * change this object's list; it is null until set.
	 */
	public List<RDynamicImgVo> getImgList() {
		return imgList;
	}

	public void setImgList(List<RDynamicImgVo> imgList) {
		this.imgList = imgList;
	}

	public String getIspraise() {
		return ispraise;
	}

	public void setIspraise(String ispraise) {
		this.ispraise = ispraise;
	}

	public String getIscollection() {
		return iscollection;
	}

	public void setIscollection(String iscollection) {
		this.iscollection = iscollection;
	}
}
