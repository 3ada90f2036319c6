/*
 * A lazily created singleton registers one receiver with LocalBroadcastManager for
 * LoginActivity.LOGIN_BROADCAST. On each such broadcast it calls CookieSyncManager.createInstance
 * with the context from the first getInstance call.
 */
package com.jh.common.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.CookieSyncManager;

public class LoginBroadCastHandler {
	private static LoginBroadCastHandler handler;
	private BroadcastReceiver receiver;
	private Context context;
	
	private LoginBroadCastHandler(Context context){
		this.context = context;
	}
	
	public static LoginBroadCastHandler getInstance(Context context){
		if (handler == null){
			// Later calls ignore their context argument and keep the first one.
			handler = new LoginBroadCastHandler(context);
		}
		return handler;
	}
	
	public void registLoginBroadCast(){
		
		// The receiver is created once, but each call to this method registers it again with a new
		// filter.
		if (receiver == null)
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context receiverContext, Intent intent) {
					CookieSyncManager.createInstance(context);
				}
			};
			
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
			
		IntentFilter filter = new IntentFilter();
		filter.addAction(LoginActivity.LOGIN_BROADCAST);
		localBroadcastManager.registerReceiver(receiver, filter);
	}
}
