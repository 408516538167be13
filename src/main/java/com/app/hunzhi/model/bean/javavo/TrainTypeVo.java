package com.app.hunzhi.model.bean.javavo;

import java.io.Serializable;

/**
 * Training type entry (only held by TrainTypeInfo).
 */
public class TrainTypeVo implements Serializable {
	private static final long serialVersionUID = 1L;
}
