/*
 * Holds the messages shown when there is no network or data loading fails.
 */
package com.jh.recommendcomponent.utils;

public class NetFlag {
	/**
	 * 网络连接失败
	 */
	public static final String NO_NETWORK = "无网络";
	/**
	 * 数据加载失败
	 */
	public static final String GET_DATA_FAILED = "获取数据失败";
}
