/*
 * At startup, registers NotifyAlarmReceiver for com.jh.qgp.notify broadcasts and adds a
 * QGPEventControler to the core event controller so BTP001 messages open goods details.
 */
package com.jh.qgp.goods;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;

import com.jh.component.AppInit;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.secondskill.recevier.NotifyAlarmReceiver;

public class QGPGoodsAPP implements AppInit{

	@Override
	public void initApp(Application application,String apName) {
		initRegisterBroadCast(application);
		CoreApi.getInstance().getEventControler().register(new QGPEventControler());
	}

	private void initRegisterBroadCast(Context context) {
		NotifyAlarmReceiver receiver = new NotifyAlarmReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jh.qgp.notify");
		// Registering on the application context ties the receiver to the process rather than to
		// any activity.
		context.getApplicationContext().registerReceiver(receiver, filter);
	}
}
