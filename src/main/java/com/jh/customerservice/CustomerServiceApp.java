/*
 * Wires the customer-service module into app start-up: initApp registers the message handler, adds
 * ContactRemindHandler as a message observer, registers CSEventDealManager with the event bus,
 * listens locally for two login broadcasts and exposes StartChat to web reflection. The receiver
 * reads the login_content extra and returns unless it equals 1.
 */
package com.jh.customerservice;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.jh.common.app.application.AppSystem;
import com.jh.component.AppInit;
import com.jh.customerservice.manager.CSEventDealManager;
import com.jh.customerservice.reflect.StartChat;
import com.jh.customerservice.util.CSMessageHandler;
import com.jh.customerservice.util.ContactRemindHandler;
import com.jh.eventControler.EventControler;
import com.jh.templateinterface.reflect.JHWebReflection;

public class CustomerServiceApp implements AppInit {
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Calling equalsIgnoreCase on the literal means a null action simply fails the test
			// instead of throwing.
			if ("Login_save_userinfo".equalsIgnoreCase(action)||
					"com.jh.login.broadcast".equalsIgnoreCase(action)) {
				int type = intent.getIntExtra("login_content", 0);
				if (type != 1) {
					return;
				} else {

				}
			}
		}

	};

	@Override
	public void initApp(Application app, String config) {
		CSMessageHandler.getInstance().registerHandler();
		EventControler.getDefault().register(new CSEventDealManager());  // 注册event处理类
		CSMessageHandler.getInstance().addMsgObserver(
				ContactRemindHandler.getInstance());
		IntentFilter filter = new IntentFilter();
		filter.addAction("Login_save_userinfo");
		filter.addAction("com.jh.login.broadcast");
		// LocalBroadcastManager delivers only broadcasts sent through it inside this process, not
		// system-wide ones.
		LocalBroadcastManager manager = LocalBroadcastManager
				.getInstance(AppSystem.getInstance().getContext());
		manager.registerReceiver(receiver, filter);
		JHWebReflection.registerOperationClass(StartChat.class);
	}

}
