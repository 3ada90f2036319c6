package com.jh.templateinterface.event;

/**
 * 通知父类联网刷新页面 
 * 
 */
public class OnParentPageRefreshEvent {
	
}
