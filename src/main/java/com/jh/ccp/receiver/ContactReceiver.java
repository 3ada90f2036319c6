package com.jh.ccp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jh.ccp.CCPAppinit;
import com.jh.ccp.utils.NotifcationUtils;

/**
 * 登录广播（"com.jh.login.broadcast"）：登录后（login_content 1）重新读取组织通讯录，
 * 其它登录状态变化时清除工作聊天的通知。
 */
public class ContactReceiver extends BroadcastReceiver {
	private static ContactReceiver instance = new ContactReceiver();

	public static ContactReceiver getInstance() {
		return instance;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// -1 marks a broadcast without login_content and is ignored. 1 reloads the contact list.
		// Any other value clears the notifications.
		int flag = intent.getIntExtra("login_content", -1);
		if (flag == 1) {
			CCPAppinit.getInstance(context).loadUserInfoList(context);
		} else if (flag != -1) {
			NotifcationUtils.getInstance(context).clear();
		}
	}
}
