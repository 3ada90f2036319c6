package com.jinhe.goldappInterface.interfaces;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Registers the receiver that clears the gold notifications on the given broadcasts (for example login).
 */
public interface IClearGoldNotifcation {
	/**
	 * Registered with the local manager, so only in-app broadcasts matching filter reach it.
	 */
	void registerClearReceiver(LocalBroadcastManager localBroadcastManager, IntentFilter filter);
}
