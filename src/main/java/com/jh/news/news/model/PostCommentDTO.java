package com.jh.news.news.model;

import java.io.Serializable;
/**
 * Target of a comment being written: the news, the comment replied to and its author.
 */
public class PostCommentDTO implements Serializable {
	/**
	 * NewId is the news item commented on; ParentId and ToUserId name the answered comment and its
	 * writer.
	 */
	private String NewId;
	private String ParentId;
	private String ToUserId;

	public String getNewId() {
		return NewId;
	}

	public void setNewId(String newId) {
		this.NewId = newId;
	}

	public String getParentId() {
		return ParentId;
	}

	public void setParentId(String parentId) {
		this.ParentId = parentId;
	}

	public String getToUserId() {
		return ToUserId;
	}

	public void setToUserId(String toUserId) {
		this.ToUserId = toUserId;
	}

}
