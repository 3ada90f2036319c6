/*
 * Application start-up hook for the authority component: it builds a filter for the
 * "com.jh.login.broadcast" action and hands RunnableExecutor a job that creates a LogoutReceiver
 * and registers it with LocalBroadcastManager. Only broadcasts sent through that local manager in
 * this process reach the receiver. The version argument is not used, and the filter is final so
 * the anonymous Runnable can capture it.
 */
package com.jh.authoritycomponent;

import android.app.Application;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.jh.app.util.RunnableExecutor;
import com.jh.component.AppInit;

public class AuthorityApp implements AppInit {

	@Override
	public void initApp(final Application application, String version) {
		final IntentFilter filter = new IntentFilter();
		filter.addAction("com.jh.login.broadcast");
		RunnableExecutor.getInstance().executeTask(new Runnable() {
			
			@Override
			public void run() {
				LogoutReceiver logoutReceiver = new LogoutReceiver(application);
				LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
						.getInstance(application);
				localBroadcastManager.registerReceiver(logoutReceiver, filter);
			}
		});


	}

}
