package com.app.hunzhi.model.bean.javavo;

import java.io.Serializable;

/**
 * Project record (only held by case and search lists).
 */
public class ProjectVo implements Serializable {
	private static final long serialVersionUID = 1L;
}
