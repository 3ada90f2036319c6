package com.jh.placerTemplate.analytical.menu;

import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import java.util.ArrayList;

/**
 * 菜单控制器
 *
 */
public interface IMenuController {
	/**
	 * 解析出的全部菜单项
	 */
	public ArrayList<JHMenuItem> getMenuItems();
}
