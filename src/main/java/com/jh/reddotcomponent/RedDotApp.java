/*
 * Startup hook that registers a LogoutReceiver with LocalBroadcastManager for the action
 * "com.jh.login.broadcast", inside a RunnableExecutor task, so login broadcasts sent within this
 * app process trigger red-dot re-queries.
 */
package com.jh.reddotcomponent;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.jh.app.util.RunnableExecutor;
import com.jh.component.AppInit;

public class RedDotApp implements AppInit{

	@Override
	public void initApp(final Application application, String appName) {
		// Final so the anonymous task can capture it.
		final IntentFilter filter = new IntentFilter();
    	filter.addAction("com.jh.login.broadcast");
    	RunnableExecutor.getInstance().executeTask(new Runnable() {
			@Override
			public void run() {
				BroadcastReceiver logReceiver = new LogoutReceiver(
						application);
				LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager
						.getInstance(application);
				mLocalBroadcastManager.registerReceiver(logReceiver, filter);
			}
		});
	}

}
