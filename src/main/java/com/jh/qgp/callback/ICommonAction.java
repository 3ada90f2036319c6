package com.jh.qgp.callback;

/**
 * 
 * 
 * 描  述：通用操作回调说明
 */
public interface ICommonAction {
	
	
	/**
	 * 下拉刷新
	 */
	void getInfoDown(Object obj);
	
	/**
	 * 上拉刷新
	 */
	void getInfoUp(Object obj);
	
	/**
	 * 初始化数据
	 */
	void getInitInfo();
	
}
