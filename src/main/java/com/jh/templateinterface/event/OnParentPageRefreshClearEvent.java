package com.jh.templateinterface.event;

/**
 * 通知父类下拉页面回到顶部
 * 
 */
public class OnParentPageRefreshClearEvent {
	
}
