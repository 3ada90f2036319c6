/*
 * Registers one new EventControler on the shared event controller when the app initialises; the
 * config argument is not used.
 */
package com.jh.qgp.goodsactive;

import android.app.Application;

import com.jh.component.AppInit;

public class QGPGoodsActiveAPP implements AppInit{
	@Override
	public void initApp(final Application application, String config){
		com.jh.eventControler.EventControler.getDefault().register(new EventControler());
	}

}
