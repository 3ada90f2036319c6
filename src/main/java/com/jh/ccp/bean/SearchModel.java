package com.jh.ccp.bean;

/**
 * 聊天记录搜索的一条结果：类型（5 为聊天记录）、分组标题和命中的对象。
 */
public class SearchModel {
	/**
	 * SearchAdapter starts a new titled group wherever type differs from the previous item's type.
	 */
	private int type;
	private String title;
	/**
	 * SearchAdapter handles only ChatEntity, UserInfoDTO and GroupInfoDTO here.
	 */
	private Object object;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
