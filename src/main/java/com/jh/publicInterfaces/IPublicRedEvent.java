package com.jh.publicInterfaces;

import java.util.Map;

/**
 * 红点事件
 * 
 */
public interface IPublicRedEvent {

	public static final String IPublicRedEvent = "IPublicRedEvent";

	/**
	 * 查询所有数据
	 */
	public Map<String, Integer> selectAll();

	/**
	 * 删除红点事件
	 */
	public void delete(String widgetId);

}
