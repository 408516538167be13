/*
 * Read-only holder of one community topic's id, title, text, image and participant count, all kept
 * as strings, with no setters.
 */
package com.app.hunzhi.model.bean.javavo;

import java.io.Serializable;

/**
 * Community topic: title, text, picture and how many took part.
 */
public class DynamicTypeVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String content;
	private String img;
	private String commentcount;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImg() {
		return img;
	}

	public String getCommentcount() {
		return commentcount;
	}
}
