/*
 * Three view setup callbacks; nothing here enforces their call order.
 */
package com.jh.framework.interfaces;

/**
 * 功能： 界面新增的初始化接口
 **/
public interface InitViews {

	public void getViews();

	public void setViews();

	public void setListeners();
}
