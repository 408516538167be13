package com.app.hunzhi.model.bean.javavo;

import java.io.Serializable;

/**
 * Training music entry (only held by HomeInitInfo).
 */
public class TrainMusicVo implements Serializable {
	private static final long serialVersionUID = 1L;
}
