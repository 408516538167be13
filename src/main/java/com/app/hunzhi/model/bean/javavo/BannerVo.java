package com.app.hunzhi.model.bean.javavo;

import java.io.Serializable;

/**
 * One banner image.
 */
public class BannerVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String image;

	public void setImage(String image) {
		this.image = image;
	}
}
