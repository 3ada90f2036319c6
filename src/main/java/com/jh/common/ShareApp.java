/*
 * Runs at application start-up as an AppInit component. It requests the share app id from the
 * server, and only in the default process does it register a receiver for the share-to-QQ action.
 * That receiver forwards the broadcast's bundle, under the same key, to ShareToQQActivity.
 */
package com.jh.common;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.jh.common.activity.ShareToQQActivity;
import com.jh.common.app.application.JHApplication;
import com.jh.common.share.webservice.ShareAppIdServiceFromServer;
import com.jh.component.AppInit;

public class ShareApp implements AppInit{

	public static final String Share_ToQQ_Action = "com.jh.sharetoqq";
	/**
	 * Names the bundle both in the incoming broadcast and in the activity intent built from it.
	 */
	public static final String Share_ToQQ_Info = "shareinfo";
	@Override
	public void initApp(Application application, String config) {
		ShareAppIdServiceFromServer.getInstance().getShareAppId(application);
		// Registering only in the default process keeps other processes of the app from each
		// starting the activity for one broadcast.
		if(((JHApplication)application).isDefaultProcess()){
			IntentFilter imFilter = new IntentFilter();
			imFilter.addAction(Share_ToQQ_Action);
			BroadcastReceiver shareToQQReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					Bundle bundle = intent.getBundleExtra(Share_ToQQ_Info);
					Intent qqintent = new Intent(context,ShareToQQActivity.class);
					qqintent.putExtra(Share_ToQQ_Info, bundle);	
					// The receiver's context is not an activity, so starting an activity from it
					// needs a new task.
					qqintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(qqintent);
				}
			};
			// Starting with Android 13 the registration must state whether the receiver is
			// exported. Marking it not exported limits this action to broadcasts from inside the
			// app; before that, the app's own signature permission does.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				application.registerReceiver(shareToQQReceiver, imFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				application.registerReceiver(shareToQQReceiver, imFilter,
						application.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
			}
		}
	}

}
