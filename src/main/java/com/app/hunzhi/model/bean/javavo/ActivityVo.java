package com.app.hunzhi.model.bean.javavo;

import java.io.Serializable;

/**
 * Activity record (only held by ProjectDetailInfo).
 */
public class ActivityVo implements Serializable {
	private static final long serialVersionUID = 1L;
}
