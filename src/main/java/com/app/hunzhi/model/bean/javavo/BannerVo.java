package com.app.hunzhi.model.bean.javavo;

import com.app.hunzhi.model.bean.BannerInfo;

/**
 * One banner image; LoopBannerPageAdpter shows it from picUrl.
 */
public class BannerVo extends BannerInfo {
	private static final long serialVersionUID = 1L;

	public void setImage(String image) {
		this.picUrl = image;
	}
}
