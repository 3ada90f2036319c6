package com.DependencyManage;

import android.content.Context;
import android.view.ViewGroup;

import com.jh.baiduadscomponent.interfaces.interfaces.IBaiduShow;
import com.jh.component.getImpl.ImplerControl;

/**
 * Forwards banner calls to the "bdad" IBaiduShow implementation; without it nothing is shown.
 */
public class BDADReflectManager {

	/**
	 * "bdad" is looked up per call. Without it only an error line is printed and adContainer is
	 * left untouched.
	 */
	public static void showBannerAD(Context context, ViewGroup adContainer, String APId, String APPSec, Object listener) {
		IBaiduShow baiduShow = (IBaiduShow) ImplerControl.getInstance().getImpl("bdad", "IBaiduShow", null);
		if (baiduShow != null) {
			baiduShow.showBanner(context, adContainer, APPSec, APId, listener);
		} else {
			System.err.println(" bdad showBannerAD error");
		}
	}
}
