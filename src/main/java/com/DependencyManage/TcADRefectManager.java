package com.DependencyManage;

import android.app.Activity;
import android.view.ViewGroup;

import com.jh.component.getImpl.ImplerControl;
import com.jh.tccomponentinterface.constants.TcADConstants;

import java.lang.reflect.Method;

/**
 * Asks the "tcad" component, when bundled, to show a banner in the given container; its
 * interface is not in this tree, so the call is made on the implementation by name.
 */
public class TcADRefectManager {

	public static void bannerAD(Activity activity, ViewGroup container, String appId, String adId) {
		Object tcAd = ImplerControl.getInstance().getImpl(TcADConstants.componentName, "ITcADShow", null);
		// A null container also stops here, before any reflection.
		if (tcAd == null || container == null) {
			System.err.println(" tcad bannerAD error");
			return;
		}
		try {
			// The signature must match exactly: Activity, ViewGroup, String, String. A mismatch,
			// or an exception thrown by the call, is printed and swallowed.
			Method bannerAD = tcAd.getClass().getMethod("bannerAD", Activity.class, ViewGroup.class, String.class, String.class);
			bannerAD.invoke(tcAd, activity, container, appId, adId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
