package com.jh.locationcomponentinterface.interfac;

import android.support.v4.app.Fragment;

import com.jh.locationcomponentinterface.dto.LocationOption;
import com.jh.locationcomponentinterface.dto.NaviPlanOption;
import com.jh.locationcomponentinterface.dto.RoutePlanOption;

/**
 * 服务接口类，任何组件实现了该接口才能该换成共同的服务供其他应用或组件调用
 *
 */
public interface IMapInterface {
	/** 接口名称**/
	public static final String InterfaceName = "IMapInterface";
	/**
	 * 返回键的可处理状态
	 * @return true表示可向上级传递处理，false表示不可
	 */
	public boolean getBackPressState();
	
	/**
	 * 目的地显示和定位
	 * @param mLocationOption 值对象
	 * @return fragment
	 */
	public Fragment showDesAndLoc(LocationOption mLocationOption);
	
	/**
	 * 路径规划
	 * @param mRoutePlanOption 值对象
	 * @return fragment
	 */
	public Fragment showRoutePlan(RoutePlanOption mRoutePlanOption);

	/**
	 * 导航
	 * @param mRoutePlanOption 值对象
     * @return fragment
	 */
	public Fragment showNaviPlan(NaviPlanOption mRoutePlanOption);
}
