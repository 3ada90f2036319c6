/*
 * Static helpers that reach the location component through ImplerControl, looking up the
 * implementation registered as "lbscomponent"/"ILBSInterfaceManager" again on every call. Each
 * method quietly does nothing, or returns null, when that lookup or the sub-interface it needs
 * yields null. Callers must therefore cope with no location support at all. No state is kept
 * between calls, so the methods can be called in any order.
 */
package com.jh.activitycomponent.dependcy;

import android.app.Activity;
import android.content.Context;

import com.jh.component.getImpl.ImplerControl;
import com.jh.lbscomponentinterface.CityInfoDto;
import com.jh.lbscomponentinterface.interfaces.ILBSInterfaceManager;
import com.jh.lbscomponentinterface.interfaces.ILBSManager;
import com.jh.lbscomponentinterface.interfaces.IStartCitySelectActivity;
import com.jh.lbscomponentinterface.interfaces.IStartLocation;

public class LBSReflction {

	public static final int QGP_SELECT_ADDRESS_FLAG = 1001;
	
	 
		public static void startLocationInfo() {
			ILBSInterfaceManager mLbsManager = (ILBSInterfaceManager) ImplerControl
					.getInstance().getImpl("lbscomponent",
							"ILBSInterfaceManager", null);
			if (mLbsManager != null) {
				IStartLocation startLocaton = mLbsManager.getStartLocation() ;
				if(startLocaton != null){
					startLocaton.startLocation(QGP_SELECT_ADDRESS_FLAG) ;
				}
				
			}
		}

		/**
		 * Returns null unless both the manager and its ILBSManager exist; otherwise it returns
		 * whatever getCacheCity gives, which may itself be null.
		 */
		public static CityInfoDto getCacheCityInfo() {

			CityInfoDto cacheCity = null;
			ILBSInterfaceManager mLbsManager = (ILBSInterfaceManager) ImplerControl
					.getInstance().getImpl("lbscomponent",
							"ILBSInterfaceManager", null);
			if (mLbsManager != null) {
				ILBSManager lbsManager = mLbsManager.getLBSManager();
				if(lbsManager != null)
				{
					cacheCity = lbsManager.getCacheCity();
				}
			}
			return cacheCity;
		}

		/**
		 * The Context goes straight to dealNewCity; the call has no effect when either lookup
		 * yields null.
		 */
		public static void showSelectCityDialog(Context txt) {
			ILBSInterfaceManager mLbsManager = (ILBSInterfaceManager) ImplerControl
					.getInstance().getImpl("lbscomponent",
							"ILBSInterfaceManager", null);
			if (mLbsManager != null) {
				ILBSManager lbsManager = mLbsManager.getLBSManager();
				if(lbsManager != null)
				{
					 lbsManager.dealNewCity(txt);
				}
			}
		}

		/**
		 * The given Activity is handed to startCitiesActivityForResult unchanged; nothing happens
		 * when the manager or its IStartCitySelectActivity is null.
		 */
		public static void startSelectCityPage(Activity content){
			ILBSInterfaceManager mLbsManager = (ILBSInterfaceManager) ImplerControl
					.getInstance().getImpl("lbscomponent",
							"ILBSInterfaceManager", null);
			if (mLbsManager != null) {
				IStartCitySelectActivity startActivity = mLbsManager.getStartCitySelectActivity() ;
				if(startActivity != null){
					startActivity.startCitiesActivityForResult(content) ;
				}
			}
		}
}
