/*
 * Static wrappers around the location component. On every call each one looks up the
 * "ILBSInterfaceManager" implementation of "lbscomponent" through ImplerControl. If that
 * implementation or the sub-object it returns is null, the call quietly does nothing and
 * getCacheCityInfo returns null. No state is kept between calls, so each method can be used on its
 * own in any order.
 */
package com.jh.jhwebview.reflect;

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
	 * Flag passed to startLocation on every location request made through this class.
	 */
	public static final int QGP_SELECT_ADDRESS_FLAG = 1001;

	public static void startLocationInfo() {
		ILBSInterfaceManager mLbsManager = (ILBSInterfaceManager) ImplerControl
				.getInstance().getImpl("lbscomponent", "ILBSInterfaceManager",
						null);
		if (mLbsManager != null) {
			IStartLocation startLocaton = mLbsManager.getStartLocation();
			if (startLocaton != null) {
				startLocaton.startLocation(QGP_SELECT_ADDRESS_FLAG);
			}

		}
	}

	public static CityInfoDto getCacheCityInfo() {
		// Stays null unless both the interface manager and its LBS manager are present.
		CityInfoDto dto = null;
		ILBSInterfaceManager mLbsManager = (ILBSInterfaceManager) ImplerControl
				.getInstance().getImpl("lbscomponent", "ILBSInterfaceManager",
						null);
		if (mLbsManager != null) {
			ILBSManager lbsManager = mLbsManager.getLBSManager();
			if (lbsManager != null) {
				dto = lbsManager.getCacheCity();
			}

		}
		return dto;
	}

	public static void showSelectCityDialog(Context context) {
		ILBSInterfaceManager mLbsManager = (ILBSInterfaceManager) ImplerControl
				.getInstance().getImpl("lbscomponent", "ILBSInterfaceManager",
						null);
		if (mLbsManager != null) {
			ILBSManager lbsManager = mLbsManager.getLBSManager();
			if (lbsManager != null) {
				// dealNewCity takes a plain Context. The city page below needs an Activity because
				// it is started for a result.
				lbsManager.dealNewCity(context);
			}

		}
	}

	public static void startSelectCityPage(Activity activity) {
		ILBSInterfaceManager mLbsManager = (ILBSInterfaceManager) ImplerControl
				.getInstance().getImpl("lbscomponent", "ILBSInterfaceManager",
						null);
		if (mLbsManager != null) {
			IStartCitySelectActivity startCitySelectPage = mLbsManager.getStartCitySelectActivity();
			if (startCitySelectPage != null) {
				// The selected city comes back through the given Activity's result handling, not
				// through this class.
				startCitySelectPage.startCitiesActivityForResult(activity);
			}

		}
	}
}
