/*
 * Static helpers for the location component, reached through an ImplerControl lookup of
 * ILBSInterfaceManager under the fixed name "lbscomponent". Each method then takes a narrower
 * sub-interface from it. Each level is null-checked, and a missing piece turns the call into a
 * silent no-op with no error output. getCacheCityInfo also supplies a fixed default city when the
 * cached one is absent or has an empty code.
 */
package com.jh.qgp.refelect;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.component.getImpl.ImplerControl;
import com.jh.lbscomponentinterface.CityInfoDto;
import com.jh.lbscomponentinterface.interfaces.ILBSInterfaceManager;
import com.jh.lbscomponentinterface.interfaces.ILBSManager;
import com.jh.lbscomponentinterface.interfaces.IStartCitySelectActivity;
import com.jh.lbscomponentinterface.interfaces.IStartLocation;

public class LBSReflction {
	// 定位
	public static void startLocationInfo() {
		ILBSInterfaceManager mLbsComponent = (ILBSInterfaceManager) ImplerControl
				.getInstance().getImpl("lbscomponent",
						"ILBSInterfaceManager", null);
		if (mLbsComponent != null) {
			IStartLocation mStartLocation = mLbsComponent
					.getStartLocation();
			if (mStartLocation != null) {
				// The request code passed here has the same value as QGP_SELECT_ADDRESS_FLAG,
				// declared below.
				mStartLocation.startLocation(0x3E9);
			}
		}

	}

	public static final int QGP_SELECT_ADDRESS_FLAG = 0x3E9;

	/**
	 * 获取显示城市
	 * 
	 * @return
	 */
	public static CityInfoDto getCacheCityInfo() {
		// Stays null if the component or its ILBSManager is missing; the default city is applied
		// only when the manager exists.
		CityInfoDto dto = null;
		ILBSInterfaceManager mLbsComponent = (ILBSInterfaceManager) ImplerControl
				.getInstance().getImpl("lbscomponent",
						"ILBSInterfaceManager", null);
		if (mLbsComponent != null) {
			ILBSManager mLbsManager = mLbsComponent.getLBSManager();

			if (mLbsManager != null) {
				dto = mLbsManager.getCacheCity();
				// A cached dto with a null or empty code is kept and its code and name are
				// overwritten with the defaults, so its other fields survive. A null dto is
				// replaced by a new one.
				if (dto == null || TextUtils.isEmpty(dto.getCode())) {
					if (dto == null) {
						dto = new CityInfoDto();
					}
					dto.setCode("110000");
					dto.setName("北京市");
				}
			}
		}
		return dto;
	}

	/**
	 * 弹出城市窗口
	 */
	public static void showSelectCityDialog(Context context) {
		ILBSInterfaceManager mLbsComponent = (ILBSInterfaceManager) ImplerControl
				.getInstance().getImpl("lbscomponent",
						"ILBSInterfaceManager", null);
		if (mLbsComponent != null) {
			ILBSManager mLbsManager = mLbsComponent.getLBSManager();
			if (mLbsManager != null) {
				mLbsManager.dealNewCity(context);
			}
		}
	}

	/**
	 * 选择城市
	 * 
	 */
	public static void startSelectCityPage(Activity activity) {
		ILBSInterfaceManager mLbsComponent = (ILBSInterfaceManager) ImplerControl
				.getInstance().getImpl("lbscomponent",
						"ILBSInterfaceManager", null);

		if (mLbsComponent != null) {
			IStartCitySelectActivity mStartCitySelectActivity = mLbsComponent
					.getStartCitySelectActivity();
			if (mStartCitySelectActivity != null) {
				mStartCitySelectActivity.startCitiesActivityForResult(activity);
			}
		}
	}
}
