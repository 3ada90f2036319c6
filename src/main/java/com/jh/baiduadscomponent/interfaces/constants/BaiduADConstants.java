/*
 * Holds the name string used to identify the Baidu ad plugin component.
 */
package com.jh.baiduadscomponent.interfaces.constants;

public class BaiduADConstants {
	
	public static final String BaiduADComponentNanme = "bdad";//百度广告插件名字
}
