package com.DependencyManage;

import android.content.Context;

import com.jh.admanagerinterface.dto.PlatformADDto;
import com.jh.admanagerinterface.interfaces.IADManager;
import com.jh.component.getImpl.ImplerControl;

/**
 * Asks the "admanager" component which ad platform serves an ad position; null without it.
 */
public class ADManagerRefectManager {

	/**
	 * The implementation is looked up on every call. Returns null when "admanager" is not bundled.
	 */
	public static PlatformADDto getSepecialConfig(Context context, String adPlat, String adPos) {
		IADManager adManager = (IADManager) ImplerControl.getInstance().getImpl("admanager", "IADManager", null);
		if (adManager != null) {
			return adManager.getSpecialConfig(context, adPos, adPlat);
		}
		System.err.println("getSepecialConfig error");
		return null;
	}

	/**
	 * Returns null without the component; only an error line is printed.
	 */
	public static String getADPlat(Context context, String adPos) {
		IADManager adManager = (IADManager) ImplerControl.getInstance().getImpl("admanager", "IADManager", null);
		if (adManager != null) {
			return adManager.getADPlat(context, adPos);
		}
		System.err.println("getADPlat error");
		return null;
	}
}
