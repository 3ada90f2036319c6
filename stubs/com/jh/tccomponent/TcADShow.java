// Stand-in for the Tencent ad component ("tcad" / ITcADShow, called by method name): the Tencent ads SDK is not
// served by any registry and no ad network is reachable here.
package com.jh.tccomponent;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows a plain placeholder where a Tencent splash or banner ad would go; the placeholder keeps the app id and ad
 * id it was asked for.
 */
public class TcADShow {

	private static final TcADShow INSTANCE = new TcADShow();

	/** The placeholder ad: its text names the ad id. */
	public static class Placeholder extends TextView {
		public final String appId;
		public final String adId;

		Placeholder(Activity activity, String appId, String adId) {
			super(activity);
			this.appId = appId;
			this.adId = adId;
			setText("广告 " + adId);
		}
	}

	public static TcADShow getInstance() {
		return INSTANCE;
	}

	public void splashAD(Activity activity, ViewGroup container, String appId, String adId) {
		container.addView(new Placeholder(activity, appId, adId));
	}

	public void bannerAD(Activity activity, ViewGroup container, String appId, String adId) {
		container.addView(new Placeholder(activity, appId, adId));
	}
}
