package com.jh.locationcomponentinterface.listener;

import android.support.v4.app.Fragment;

/**
 * 路径规划返回Fragment监听
 *
 */
public interface JHRouteListener extends JHMapListener{
	/**
	 * 成功获取路线配置的回调函数
	 * @param mFragment 创建的路线Fragment
	 */
	public void onSuccess(Fragment mFragment);
	/**
	 * 地图显示操作失败的回调函数
	 * @param mErrorCode 错误码
	 * @param mMessage 信息
	 */
	public void onError(String mErrorCode,String mMessage);
}
