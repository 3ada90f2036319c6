/*
 * Constant string keys that name the red-dot modules, including news, the user center and
 * messages.
 */
package com.jh.reddotcomponentinterface;

public interface RedDotContacts {
	/**
	 * 新闻
	 */
	public static final String NEWS = "news";
	public static final String CPLUS = "tallelin";
	/**
	 * 用户中心
	 */
	public static final String PLACER = "Placer";
	/**
	 * 消息
	 */
	public static final String MESSAGE = "message";

	public static final String ZPO2O = "zpo2o";
	
}
