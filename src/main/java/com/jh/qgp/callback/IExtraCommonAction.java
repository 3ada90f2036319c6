/*
 * Adds a reload hook to the common pull-down, pull-up and init actions.
 */
package com.jh.qgp.callback;

/**
 * 
 * 
 * 描  述：通用操作回调说明
 */
public interface IExtraCommonAction extends ICommonAction {

	void reLoadData();
}
