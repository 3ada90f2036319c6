/*
 * Reaches the location component by fetching a manager from the component registry under the key
 * lbscomponent, then takes a sub-object from that manager and invokes one location or
 * city-selection action on it. Each method repeats both lookups and checks each result for null.
 * If either is missing, the method does nothing, or returns null for the cached city, and unlike
 * the web-view wrappers it logs nothing.
 */
package com.jh.common.reflect;

import android.app.Activity;
import android.content.Context;

import com.jh.component.getImpl.ImplerControl;
import com.jh.lbscomponentinterface.CityInfoDto;
import com.jh.lbscomponentinterface.interfaces.ILBSInterfaceManager;
import com.jh.lbscomponentinterface.interfaces.ILBSManager;
import com.jh.lbscomponentinterface.interfaces.IStartCitySelectActivity;
import com.jh.lbscomponentinterface.interfaces.IStartLocation;

public class LBSReflction {
	/**
	 * This fixed value is the argument given to startLocation on every call from
	 * startLocationInfo.
	 */
	public static final int QGP_SELECT_ADDRESS_FLAG = 1001;

	public static void startLocationInfo() {
		ImplerControl implerControl = ImplerControl.getInstance();
		// 单例模式，获取接口实现
		ILBSInterfaceManager manager = (ILBSInterfaceManager) implerControl
				.getImpl("lbscomponent", "ILBSInterfaceManager", null);
		if (manager != null) {
			IStartLocation startLocaton = manager.getStartLocation();
			if (startLocaton != null) {
				// Any location result is handled inside the implementation; this method returns
				// nothing to the caller.
				startLocaton.startLocation(QGP_SELECT_ADDRESS_FLAG);
			}
		}
	}

	public static CityInfoDto getCacheCityInfo() {
		// Stays null when the manager, the LBS manager or the cache itself yields nothing, so
		// callers must null-check the result.
		CityInfoDto cityInfoDto = null;
		ImplerControl implerControl = ImplerControl.getInstance();
		// 单例模式，获取接口实现
		ILBSInterfaceManager manager = (ILBSInterfaceManager)implerControl.getImpl("lbscomponent", "ILBSInterfaceManager", null);
		if (manager != null) {
			ILBSManager utillocationManager = manager.getLBSManager();
			if(utillocationManager != null){
				cityInfoDto = utillocationManager.getCacheCity();
			}
		}
		return cityInfoDto;
	}
	
	public static void showSelectCityDialog(Context mContext) {
		ImplerControl implerControl = ImplerControl.getInstance();
		// 单例模式，获取接口实现
		ILBSInterfaceManager manager = (ILBSInterfaceManager) implerControl
				.getImpl("lbscomponent", "ILBSInterfaceManager", null);
		if (manager != null) {
			ILBSManager utillocationManager = manager.getLBSManager();
			if(utillocationManager != null){
				// The dialog work is done by the implementation using the given context.
				utillocationManager.dealNewCity(mContext);
			}
		}
	}
	
	public static void startSelectCityPage(Activity mContext) {
        ImplerControl implerControl = ImplerControl.getInstance();
        // 单例模式，获取接口实现
        ILBSInterfaceManager manager = (ILBSInterfaceManager) implerControl
                .getImpl("lbscomponent", "ILBSInterfaceManager", null);
        if (manager != null) {
            IStartCitySelectActivity startCitySelectActivity = manager.getStartCitySelectActivity();
            if(startCitySelectActivity != null){
                // Whatever result the city page produces is handled through the implementation and
                // the given activity; this method returns nothing.
                startCitySelectActivity.startCitiesActivityForResult(mContext);
            }
        }
    }
	

}
