package com.jh.qgp.callback;

/**
 * The type parameter is not used by the single method.
 */
public interface INotifyTime<T> {

	/**
	 * 活动开始时间
	 * 
	 * @功能说明
	 * 
	 * @return
	 */
	long getStartTime();

}
