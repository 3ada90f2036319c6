/*
 * Shared static state for the template framework: component name strings, a bottom menu map keyed
 * by string, a bottom menu item list and a default-load array.
 */
package com.jh.templateinterface.constants;

import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @spec 框架常量
 * 
 */
public class TemplateConstants {

	public static String TEMPLATE_COMPONENT_NAME = "template";
	public static String TEMPLATE_STAGETWO_NAME = "TemplateStageTwo";
	
	/**
	 * 底部menu菜单信息
	 */
	public static HashMap<String,  ArrayList<JHMenuItem>> menu;
	/**
	 * 底部menu菜单信息
	 */
	public static ArrayList<JHMenuItem> items = new ArrayList<JHMenuItem>();
	
	/**
	 * Starts null, so readers must handle null until something assigns it.
	 */
	public static String[] defaultLoad =null;
}
