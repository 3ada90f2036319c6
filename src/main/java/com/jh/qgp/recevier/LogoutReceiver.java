/*
 * Broadcast receiver that starts an anonymous login again when a login broadcast carries the
 * logged-out code in its login_content extra.
 */
package com.jh.qgp.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jh.common.login.ILoginService;

public class LogoutReceiver extends BroadcastReceiver {

	private Context context;

	public LogoutReceiver(Context context) {
		this.context = context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra reads as 0, which triggers nothing.
		int num = intent.getIntExtra("login_content", 0);

		// 4: logged out
		if (num == 4) {
			ILoginService.getIntance().reAnonymousLogin(context);
		}
	}
}
