// Stand-in for the Baidu ad component ("bdad" / IBaiduShow): the Baidu ads SDK is not served by any registry and
// no ad network is reachable here.
package com.jh.baiduadscomponent;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.baiduadscomponent.interfaces.interfaces.IBaiduShow;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a plain placeholder where a Baidu splash or banner ad would go; the placeholder keeps the app id and ad
 * position it was asked for. destroyAdview takes every shown placeholder away again.
 */
public class BaiduADShow implements IBaiduShow {

	private static final BaiduADShow INSTANCE = new BaiduADShow();
	private final List<Placeholder> shown = new ArrayList<Placeholder>();

	/** The placeholder ad: its text names the ad position. */
	public static class Placeholder extends TextView {
		public final String appId;
		public final String adPositionId;

		Placeholder(Context context, String appId, String adPositionId) {
			super(context);
			this.appId = appId;
			this.adPositionId = adPositionId;
			setText("广告 " + adPositionId);
		}
	}

	public static BaiduADShow getInstance() {
		return INSTANCE;
	}

	@Override
	public void showSplash(Context content, ViewGroup adContainer, Object listener, String appId, String adPositionId) {
		show(content, adContainer, appId, adPositionId);
	}

	@Override
	public void showBanner(Context content, ViewGroup adContainer, String appId, String adPositionId, Object OnADListener) {
		show(content, adContainer, appId, adPositionId);
	}

	private synchronized void show(Context context, ViewGroup container, String appId, String adPositionId) {
		if (container != null) {
			Placeholder ad = new Placeholder(context, appId, adPositionId);
			container.addView(ad);
			shown.add(ad);
		}
	}

	@Override
	public synchronized void destroyAdview() {
		for (Placeholder ad : shown) {
			if (ad.getParent() instanceof ViewGroup) {
				((ViewGroup) ad.getParent()).removeView(ad);
			}
		}
		shown.clear();
	}
}
