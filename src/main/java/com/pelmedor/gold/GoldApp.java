/*
 * Application-start hook that wires up the gold listeners. initApp registers a
 * ClearGoldNotifcationReceiver on the local broadcast manager for the login broadcast action, and
 * registers a MessageCenterReceiver with the default EventControler.
 */
package com.pelmedor.gold;

import android.app.Application;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.jh.component.AppInit;
import com.jh.eventControler.EventControler;
import com.pelmedor.gold.message.MessageCenterReceiver;
import com.pelmedor.gold.receive.ClearGoldNotifcationReceiver;

public class GoldApp implements AppInit {

	
	//初始化应用，并且注册  
	@Override
	public void initApp(Application application, String config) {
		
		// 取消金币通知的监听器  
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(application);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jh.login.broadcast");
		// It is registered on the local manager, so only broadcasts sent through
		// LocalBroadcastManager in this process reach it.
		localBroadcastManager.registerReceiver(new ClearGoldNotifcationReceiver(), filter);
		
		EventControler.getDefault().register(new MessageCenterReceiver());
	}
	
	

}
