package com.jh.recommendcomponent.interfaces;

/**
 * 拉取数据行为接口
 * 
 * 
 */
public interface IGetDataAction {

	// 初始化数据
	void getInitInfo();

	// 上拉加载
	void getInfoUp();

	// 下拉刷新
	void getInfoDown();

}
