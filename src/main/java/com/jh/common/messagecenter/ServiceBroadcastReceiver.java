package com.jh.common.messagecenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.messagecenter.util.RunningUtil;

/** On every time tick, brings GuardService back when it is gone and a user is logged in. */
public class ServiceBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the once-a-minute time tick is handled; other broadcasts are ignored.
		if (!Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
			return;
		}
		// Restarts the service only when it is not running and both an app id and a user id exist.
		// An app with no user logged in is left without it.
		if (!RunningUtil.isServiceRunning(context, GuardService.class.getName())
				&& !TextUtils.isEmpty(AppSystem.getInstance().getAppId())
				&& !TextUtils.isEmpty(ContextDTO.getCurrentUserId())) {
			context.startService(new Intent(context, GuardService.class));
		}
	}
}
