/*
 * Carries one course's display data as strings: title, content, pay and share flags,
 * read/praise/comment/collection/share/catalog counts, type id, image, amount and two update
 * times, plus per-user collection and praise flags. Accessors only store and return values, with
 * no conversion. Four flag fields start as "0" instead of null. The public courseid field sits
 * beside the private id and is reached directly, not through an accessor.
 */
package com.app.hunzhi.model.bean.javavo;

import java.io.Serializable;

public class CourseVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String content;
	/**
	 * Default "0" means getIspay returns "0", not null, on a fresh instance until setIspay
	 * replaces it; isallpay, iscollection and ispraise below work the same way, while all counts
	 * stay null until set.
	 */
	private String ispay = "0";
	private String readcount;
	private String praisecount;
	private String commentcount;
	private String collectioncount;
	private String typeid;
	private String img;
	private String amount;
	private String isshare;
	private String catalogcount;
	private String sharecount;
	private String updatetime;
	private String catalogupdatetime;
	private String isallpay = "0";
	private String iscollection = "0";
	private String ispraise = "0";
	
	/**
	 * Public and without getter or setter, so code reads and writes it directly; being
	 * non-transient, it is serialized with the other fields and is separate from id.
	 */
	public String courseid;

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

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getIsshare() {
		return isshare;
	}

	public void setIsshare(String isshare) {
		this.isshare = isshare;
	}

	public String getCatalogcount() {
		return catalogcount;
	}

	public void setCatalogcount(String catalogcount) {
		this.catalogcount = catalogcount;
	}

	public String getSharecount() {
		return sharecount;
	}

	public void setSharecount(String sharecount) {
		this.sharecount = sharecount;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public String getCatalogupdatetime() {
		return catalogupdatetime;
	}

	public void setCatalogupdatetime(String catalogupdatetime) {
		this.catalogupdatetime = catalogupdatetime;
	}

	/**
	 * Like ispay it defaults to "0"; setting null here makes the getter return null, since nothing
	 * restores the default.
	 */
	public String getIsallpay() {
		return isallpay;
	}

	public void setIsallpay(String isallpay) {
		this.isallpay = isallpay;
	}

	public String getIscollection() {
		return iscollection;
	}

	public void setIscollection(String iscollection) {
		this.iscollection = iscollection;
	}

	public String getIspraise() {
		return ispraise;
	}

	public void setIspraise(String ispraise) {
		this.ispraise = ispraise;
	}
}
