/*
 * Listens for the login broadcast and, when its "login_content" extra is 1 or 2, asks
 * RedDotDataManager to re-query every red type mapped to the request type "Placer". Any other
 * value, including a missing extra read as 0, does nothing.
 */
package com.jh.reddotcomponent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jh.reddotcomponent.manager.RedDotDataManager;

public class LogoutReceiver extends BroadcastReceiver{

	private static final int LOGIN_CODE_ONE = 1;
	private static final int LOGIN_CODE_TWO = 2;
	public LogoutReceiver(Context context)
	{
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		int num = intent.getIntExtra("login_content", 0);
		switch (num) {
		case LOGIN_CODE_ONE:
			RedDotDataManager.getInstance().selectAllRedNum("Placer");
			break;
		case LOGIN_CODE_TWO:
			RedDotDataManager.getInstance().selectAllRedNum("Placer");
			break;
		//如果没有这个广播则什么都不做
		default:
			break;
		}
	}
	

}
