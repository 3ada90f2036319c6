/*
 * Reacts to connectivity-change broadcasts, when a network is available, by reading the active
 * network's subtype name and queuing a GetIPAddressTaskNew on JHTaskExecutor only when that name
 * differs from the last one seen. The last name lives in a static field, so all receiver instances
 * share it and it persists across broadcasts for the life of the process.
 */
package com.jh.common.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.collect.db.task.GetIPAddressTaskNew;
import com.jh.net.NetworkUtils;

public class MonitoringNetworkReceiver extends BroadcastReceiver {
	/**
	 * Starts as a fixed marker string rather than null, so the first subtype name reported
	 * compares unequal and counts as a change; after that it holds the most recent name.
	 */
	private static String subtypeNameCurr = "subtypeNameCurr";
	public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

	@Override
	public void onReceive(Context context, Intent intent) {
		if ((TextUtils.equals(intent.getAction(), CONNECTIVITY_CHANGE_ACTION))
				&& (NetworkUtils.isNetworkAvailable(context))) {
				// The application context from AppSystem is used rather than the broadcast
				// context.
				this.getActiveNetwork(AppSystem.getInstance().getContext());
		}
	}

	public NetworkInfo getActiveNetwork(Context context) {
		NetworkInfo aActiveInfo = null;
		if (context != null) {
			ConnectivityManager mConnMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (mConnMgr != null) {
				aActiveInfo = mConnMgr.getActiveNetworkInfo();
				if (aActiveInfo != null) {
					if (isChanged(aActiveInfo.getSubtypeName())) {
						JHTaskExecutor.getInstance().addTask(new GetIPAddressTaskNew(context));
					}
					
				}
			}
		}
		return aActiveInfo;
	}
	
	/**
	 * Compares against the stored name and overwrites it on a change, so a second call with the
	 * same name returns false.
	 */
	private static boolean isChanged(String subtypeName) {
        boolean changed = false;
        if (subtypeName.equals(subtypeNameCurr)) {
            changed = false;
        } else {
            changed = true;
            subtypeNameCurr = subtypeName;
        }
        return changed;
    }
}
