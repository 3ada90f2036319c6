/*
 * Startup hook for the goods-mine component. It registers an OrderStateReceiver with the core
 * event controller and a MessageReceiver with the default event controller, so both begin
 * receiving events once the app initialises.
 */
package com.jh.qgp.goodsmine;

import android.app.Application;

import com.jh.component.AppInit;
import com.jh.qgp.core.CoreApi;

public class QGPGoodsMineAPP implements AppInit {
	private static final String COMPONENT_NAME = "qgpgoodsminecomponent";
	@Override
	public void initApp(Application app, String packageName) {
        CoreApi.getInstance().getEventControler().register(new OrderStateReceiver());
        //注册消息中心主动拉消息接口、消息点击事件
        com.jh.eventControler.EventControler.getDefault().register(new MessageReceiver());
	}

}
