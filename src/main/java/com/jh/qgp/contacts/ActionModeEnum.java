package com.jh.qgp.contacts;

//请求类型
public enum ActionModeEnum{
	/**
	 * 上拉加载
	 */
	UP_LOAD,
	/**
	 * 下拉刷新
	 */
	DOWN_LOAD,
	/**
	 * 重新加载
	 */
	RE_LOAD,
	/**
	 *第一次初始化加载
	 */
	INIT_LOAD,
	/**
	 *过滤   
	 */
	FILTER, 
	/**
	 * 默认状态 
	 */
	NOR_LOAD, 
	/**
	 * 按销量加载
	 */
	SALE_LOAD, 
	/**
	 * 按价格加载
	 */
	ASC_LOAD,DESC_LOAD,
	/**
	 * 无网络
	 */
	NETERROR;
}
