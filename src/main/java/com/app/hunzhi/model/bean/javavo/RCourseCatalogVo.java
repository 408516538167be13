package com.app.hunzhi.model.bean.javavo;

import java.io.Serializable;

/**
 * Course catalogue entry (only held by CourseCatalogInfo).
 */
public class RCourseCatalogVo implements Serializable {
	private static final long serialVersionUID = 1L;
}
