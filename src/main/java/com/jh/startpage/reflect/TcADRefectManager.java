package com.jh.startpage.reflect;

import android.app.Activity;
import android.view.ViewGroup;

import com.jh.component.getImpl.ImplerControl;
import com.jh.tccomponentinterface.constants.TcADConstants;

import java.lang.reflect.Method;

/**
 * Asks the "tcad" component, when bundled, to show its splash ad in the start page's container;
 * its interface is not in this tree, so the call is made on the implementation by name.
 */
public class TcADRefectManager {

	public static void splashAD(Activity activity, ViewGroup container, String appId, String adId) {
		// Null when the component is not bundled. In that case, or without a container, an error
		// line is printed and nothing is shown.
		Object tcAd = ImplerControl.getInstance().getImpl(TcADConstants.componentName, "ITcADShow", null);
		if (tcAd == null || container == null) {
			System.err.println(" tcad splashAD error");
			return;
		}
		try {
			// The method is found by exact signature (Activity, ViewGroup, String, String). A
			// missing method, or an exception thrown inside it, is printed and ignored.
			Method splashAD = tcAd.getClass().getMethod("splashAD", Activity.class, ViewGroup.class, String.class, String.class);
			splashAD.invoke(tcAd, activity, container, appId, adId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
