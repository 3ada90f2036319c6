/*
 * Shared constant strings naming layout modes, XML template files and a click-event config path,
 * plus plain integer constants, kept in an interface so implementing classes can use them
 * unqualified.
 */
package com.jh.placerTemplate;

/**
 * 布局模板常用变量记录表
 */
public interface PlacerContants {
	String BOTTOM = "bottom";
	String TITLE = "title";//显示title
	String TITLE_LEFT = "title_left";//左边显示文字,右边显示图片
	String TITLE_RIGHT = "title_right";//右边显示文字，左边显示图片
	String ONE_LEVEL = "onelevel";//直接显示二级菜单
	String TWO_LEVEL = "twolevel";//显示一级菜单和二级菜单
	String LINEAR_LAYOUT = "LinearLayout";//Xml中定义的名字
	String LAYOUT_TWO_STAGE_XML_NAME = "layout_two_stage.xml";//显示二级菜单和一级菜单的模板文件
	String MENUITEM_XML_NAME = "menuitem.xml";
	String LAYOUT_XML_NAME = "layout.xml";
	String CLICK_CONFIG = "placer/clickEvent.xml";//点击事件的配置文件
	String RECTANGLE = "rectangle";//显示菜单界面
	
	/**
	 * Integer constants named after their own values; the names add nothing beyond the number.
	 */
	int _0 = 0;
	int _1 = 1;
	int _2 = 2;
	int _3 = 3;
	int _10 = 10;
	int _100 = 100;
	int _300 = 300;
	int _1000 = 1000;
	int _2000 = 2000;
	int _500 = 500;
	int _5000 = 5000;
}
