package com.jh.locationcomponentinterface.listener;

/**
 * 地图相关操作后的回调接口
 *
 */
public interface JHMapListener {
	/**
	 * 组件不存在
	 */
	public void onComponentNotExisted();
}
