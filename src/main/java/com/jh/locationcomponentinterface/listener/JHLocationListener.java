package com.jh.locationcomponentinterface.listener;

import com.jh.locationcomponentinterface.dto.LocationInfo;

/**
 * 定位监听
 *
 */
public interface JHLocationListener extends JHMapListener{
	/**
	 * 定位完成的回调函数
	 * @param mLocationInfo 定位结果的封装对象
	 * @param isDistanceChange 定位是否是移动改变后触发的
	 */
	public void onLocationChanged(LocationInfo mLocationInfo,boolean isDistanceChange);
	/**
	 * 定位错误的回调函数
	 * @param mErrorCode 错误码
	 * @param mMessage 信息
	 */
	public void onError(String mErrorCode,String mMessage);
}
