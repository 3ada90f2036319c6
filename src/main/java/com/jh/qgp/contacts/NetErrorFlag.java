package com.jh.qgp.contacts;

/**
 * 网络错误和没网络
 */
public interface NetErrorFlag {
	/**
	 * 获取数据失败
	 */
	public static final String GET_DATA_FAILED="获取数据失败";
	/**
	 * 无网络
	 */
	public static final String NO_NETWORK="无网络";
}
