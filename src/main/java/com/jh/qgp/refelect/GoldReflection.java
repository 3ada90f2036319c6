/*
 * Bridges to the optional gold component. Each method first checks Components.hasGold, then
 * fetches the needed interface from ImplerControl under the gold name. When either step fails, it
 * logs an error line instead of acting.
 */
package com.jh.qgp.refelect;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.util.LogUtil;
import com.jinhe.goldappInterface.interfaces.IClearGoldNotifcation;
import com.jinhe.goldappInterface.interfaces.IStartGoldPage;

public class GoldReflection {

	/**
	 * Hands the gold component a filter for the com.jh.login.broadcast action, so its clear
	 * receiver is registered on the given local broadcast manager.
	 */
	public static void registClearGoldNotifcationReceiver(LocalBroadcastManager localBroadcastManager){
		if(!hasGold()){
			LogUtil.println("--GoldReflection.java registClearGoldNotifcationReceiver error");
			return;
		}
		IClearGoldNotifcation clearGoldNotifcation = (IClearGoldNotifcation) ImplerControl
				.getInstance().getImpl("gold",
						"IClearGoldNotifcation", null); 
		if(clearGoldNotifcation!=null){
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.jh.login.broadcast");
			clearGoldNotifcation.registerClearReceiver(localBroadcastManager, filter);
		}else{
			LogUtil.println("--GoldReflection.java registClearGoldNotifcationReceiver error");
		}
	}
	
	/**
	 * Opens the gold page from the given context only when the component and its IStartGoldPage
	 * implementation are both available.
	 */
	public static void executeStartGoldApp(Context context){
		if(!hasGold()){
			LogUtil.println("--GoldReflection.java StartGoldApp error");
			return;
		}
		IStartGoldPage startGoldPage = (IStartGoldPage) ImplerControl
				.getInstance().getImpl("gold",
						"IStartGoldPage", null); 
		if(startGoldPage!=null){
			startGoldPage.startGoldPage(context);
		}else{
			LogUtil.println("--GoldReflection.java StartGoldApp error");
		}
	}
	
	public static boolean hasGold(){
		return Components.hasGold();
	}
}
