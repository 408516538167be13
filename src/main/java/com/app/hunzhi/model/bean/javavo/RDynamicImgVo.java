/*
 * Serializable holder of one post image's address, with a getter and setter.
 */
package com.app.hunzhi.model.bean.javavo;

import java.io.Serializable;

/**
 * One image of a post.
 */
public class RDynamicImgVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String img;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
