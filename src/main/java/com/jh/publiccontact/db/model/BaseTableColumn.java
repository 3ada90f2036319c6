/*
 * Holds the scene_type column name, shared by static import in SceneDBHelper.
 */
package com.jh.publiccontact.db.model;

public interface BaseTableColumn {
	/**
	 * 联系人类型
	 */
	public static final String SCENE_TYPE = "scene_type";
}
