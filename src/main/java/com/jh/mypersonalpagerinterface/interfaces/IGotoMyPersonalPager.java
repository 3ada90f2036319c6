package com.jh.mypersonalpagerinterface.interfaces;

import android.content.Context;

/**
 * Opens the personal page of a user.
 */
public interface IGotoMyPersonalPager {
	/**
	 * Callers pass the user's name, icon and signature along with the ids.
	 */
	void startMyPager(Context context, String userid, String username, String headerIco, String signature,
			String appId, boolean isOrgUser);
}
