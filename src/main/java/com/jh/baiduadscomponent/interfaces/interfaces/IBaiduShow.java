/*
 * Contract for showing splash and banner ads into a ViewGroup by app id and ad-position id, and
 * for destroying the ad view; listeners are typed as plain Object.
 */
package com.jh.baiduadscomponent.interfaces.interfaces;

import android.content.Context;
import android.view.ViewGroup;

public interface IBaiduShow {
	public static final String IBaiduShow = "IBaiduShow";

	void showSplash(Context content, ViewGroup adContainer, Object listener,
					String appId, String adPositionId);

	void showBanner(Context content, ViewGroup adContainer, String appId,
					String adPositionId, Object OnADListener);

	void destroyAdview();
}
