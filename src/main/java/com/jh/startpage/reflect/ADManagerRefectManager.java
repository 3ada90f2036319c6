/*
 * Static entry points that look up the IADManager implementation registered under "admanager"
 * through ImplerControl on every call and forward the call to it. No state is kept between calls,
 * so each method does its own lookup. When the lookup yields null, the method prints an error to
 * standard error. It then either does nothing or returns null, so callers must handle a null
 * result.
 */
package com.jh.startpage.reflect;

import android.content.Context;

import com.jh.admanagerinterface.dto.PlatformADDto;
import com.jh.admanagerinterface.interfaces.IADManager;
import com.jh.component.getImpl.ImplerControl;

import java.util.List;

public class ADManagerRefectManager {

	public static void insertPlatfromADDto(Context context, PlatformADDto dto) {
		IADManager adManager = (IADManager) ImplerControl.getInstance().getImpl(
				"admanager", "IADManager", null);
		if (adManager != null) {
			adManager.insertPlatformADDto(context, dto);
		} else {
			System.err.println("insertPlatfromADDto error");
		}

	}
	public static List<PlatformADDto> getADConfig(Context context) {
		List<PlatformADDto> result = null;

		IADManager adManager = (IADManager) ImplerControl.getInstance().getImpl(
				"admanager", "IADManager", null);
		if (adManager != null) {
			result = adManager.getADConfig(context);
		} else {
			System.err.println("getADConfig error");
		}
		return result;
	}

	/**
	 * Passes adPos ahead of adPlat, the reverse of this method's own parameter order, so the two
	 * strings reach getSpecialConfig swapped.
	 */
	public static PlatformADDto getSepecialConfig(Context context, String adPlat,
			String adPos) {
		PlatformADDto result = null;

		IADManager adManager = (IADManager) ImplerControl.getInstance().getImpl(
				"admanager", "IADManager", null);
		if (adManager != null) {
			result = adManager.getSpecialConfig(context, adPos, adPlat);
		} else {
			System.err.println("getSepecialConfig error");
		}
		return result;
	}

	public static String getADPlat(Context context, String adPos) {
		String result = null;

		IADManager adManager = (IADManager) ImplerControl.getInstance().getImpl(
				"admanager", "IADManager", null);
		if (adManager != null) {
			result = adManager.getADPlat(context, adPos);
		} else {
			System.err.println("getADPlat error");
		}
		return result;
	}

}
