package com.jh.menu;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多菜单的一组（同一父菜单下的子菜单项）
 */
public class MenuGroup {
	private String id;
	/**
	 * Never null; MenuConfig adds to this list directly.
	 */
	private List<JHMenuItem> items = new ArrayList<JHMenuItem>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<JHMenuItem> getItems() {
		return items;
	}
}
