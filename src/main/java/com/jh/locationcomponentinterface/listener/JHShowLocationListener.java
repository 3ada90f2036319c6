package com.jh.locationcomponentinterface.listener;

import android.app.Fragment;

/**
 * 展示地图的Fragment对象返回监听
 *
 */
public interface JHShowLocationListener  extends JHMapListener{
	/**
	 * 成功获取定位配置的回调函数
	 * @param mFragment 创建的定位Fragment
	 */
	public void onSuccess(Fragment mFragment);
}
