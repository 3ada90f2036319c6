package com.jh.placerTemplate.placer.event;

/**
 * 选中底部菜单项的通知，id为菜单项id
 */
public class SelectEvent {

	/**
	 * Null until setId is called.
	 */
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
