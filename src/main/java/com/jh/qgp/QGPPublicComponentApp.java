/*
 * Initializes the component when the app starts. It registers the logout and notification
 * receivers and initializes CoreApi with the application. It passes the current time in
 * milliseconds to DataCollectDao.delete. It then registers a QGPStartEventControler with
 * EventControler, so that controller can react to OnCreateEvent.
 */
package com.jh.qgp;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.jh.component.AppInit;
import com.jh.eventControler.EventControler;
import com.jh.qgp.collect.db.DataCollectDao;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.recevier.LogoutReceiver;
import com.jh.qgp.recevier.NotificationReceiver;

public class QGPPublicComponentApp implements AppInit {

	private static final String COMPONENT_NAME = "qgppubliccomponent";

	@Override
	public void initApp(Application mContext, String mPageParam) {
		initRegisterBroadCast(mContext);
		initSystemResources(mContext);
		initDBResources();
		initRegisterEventControler();
	}

	private void initRegisterEventControler() {
		EventControler.getDefault().register(new QGPStartEventControler());
	}

	private void initDBResources() {
		DataCollectDao.getInstance().delete(System.currentTimeMillis());
	}

	/***
	 * 初始化系统需要的资源
	 */
	private void initSystemResources(Context mContext) {
		CoreApi.getInstance().init(mContext);
	}

	/***
	 * 初始化广播注册
	 */
	private void initRegisterBroadCast(Context mContext) {
		LogoutReceiver receiver = new LogoutReceiver(mContext);
		// The logout receiver uses LocalBroadcastManager, so it only gets in-process broadcasts
		// with this action.
		LocalBroadcastManager lbc = LocalBroadcastManager.getInstance(mContext);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jh.login.broadcast");
		lbc.registerReceiver(receiver, filter);

		NotificationReceiver mNotificationReceiver = new NotificationReceiver();
		IntentFilter notificationfilter = new IntentFilter();
		notificationfilter.addAction("com.jh.qgp.recevier.notificationreceiver");
		// Registered on the Context, unlike the logout receiver, so it gets ordinary broadcasts
		// with this action.
		mContext.registerReceiver(mNotificationReceiver, notificationfilter);
	}
}
