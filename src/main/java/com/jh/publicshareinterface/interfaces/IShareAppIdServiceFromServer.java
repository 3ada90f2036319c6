package com.jh.publicshareinterface.interfaces;

import android.content.Context;

/**
 * Fetches from the server the app ids the share targets need and keeps them.
 */
public interface IShareAppIdServiceFromServer {
	/**
	 * Returns nothing: the fetched ids are kept by the implementation, not handed back to the
	 * caller.
	 */
	void getShareAppId(Context context);
}
