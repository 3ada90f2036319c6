/*
 * Singleton facade that picks a notification implementation at init and forwards calls to it. init
 * uses JellyBeanNotification on API 16 and above, otherwise a new MessageNotification, and
 * initializes it with the same context. The send and cancel methods check that init has run; if
 * not, they show a long toast and return. The eight-argument overloads fill in 300 ms LED timings
 * and go through the ten-argument ones. Setters store each flag both here and in the processor.
 */
package com.jh.common.messagecenter.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.jh.app.util.BaseToastV;

/**
 * 类说明：消息提醒管理
 */

public class NotifyManager extends INotify{

	/**
	 * Eager singleton with a private constructor, so getManager always returns this one object.
	 */
	private static NotifyManager instanceManager = new NotifyManager();
	private NotifyManager(){}
	
	public static NotifyManager getManager(){
		return instanceManager;
	}

	/**
	 * Stays null until init, and validInit tests exactly that.
	 */
	private INotify notifyProcessor;
	
	/**
	 * 飘窗、铃声振动、状态栏提醒，是否显示配置
	 * 
	 * @param b
	 */
	public void setAllConfig(boolean b) {
		// Only the processor's flags change here; this object's own inherited flags are left as
		// they were. It needs init first, since notifyProcessor is used directly.
		notifyProcessor.setHasLED(b);
		notifyProcessor.setHasSound(b);
		notifyProcessor.setHasVibrate(b);
		notifyProcessor.setSoundAndLED(b);
	}
	
	/* (non-Javadoc)
	 * @see com.jh.common.messagecenter.notification.INotify#init(android.content.Context)
	 */
	@Override
	public void init(Context context) {
		super.init(context);
		// Calling init again replaces the processor with a new one, and flags set on the old
		// processor are not carried over.
		if(Build.VERSION.SDK_INT>=16){
			notifyProcessor = new JellyBeanNotification();
		}else{
			notifyProcessor = new MessageNotification();
		}
		notifyProcessor.init(context);
	}
	
	private boolean validInit(){
		if(null == notifyProcessor){
			return false;
		}
		return true;
	}
	
	@Override
	public void displayNotifyMessage(String displayTitle, String displayMessage) {
		if(!validInit()){
			// Reports the missing init with a fixed toast and sends nothing.
			BaseToastV.getInstance(mContext).showToastLong("\u6ca1\u6709\u8c03\u7528\u521d\u59cb\u5316\u65b9\u6cd5");
			return;
		}
		notifyProcessor.displayNotifyMessage(displayTitle, displayMessage);
	}
	
	@Override
	public void notifyMessageToBroadcastReceiver(String tickerText,
			int icon, String title, String content, Intent intent,
			int requestCode, int notifyId, RemoteViews view) {
		// No init check here; the ten-argument overload does that check.
		notifyMessageToBroadcastReceiver(tickerText, icon, title, content, intent, requestCode
				, notifyId, view, 300, 300);
	}

	@Override
	public void notifyMessageToService(String tickerText,
			int icon, String title, String content, Intent intent,
			int requestCode, int notifyId, RemoteViews view) {
		
		if(!validInit()){
			BaseToastV.getInstance(mContext).showToastLong("\u6ca1\u6709\u8c03\u7528\u521d\u59cb\u5316\u65b9\u6cd5");
			return;
		}
		
		notifyProcessor.notifyMessageToService(tickerText, icon, title, content, intent, requestCode, notifyId, view);
	}

	@Override
	public void notifyMessageToActivity(String tickerText, int icon,
			String title, String content, Intent intent, int requestCode, int notifyId,
			RemoteViews view) {
		notifyMessageToActivity(tickerText, icon, title, content, intent, requestCode
		, notifyId, view, 300, 300);
		
	}
	
	@Override
	public void notifyMessageToActivity(String tickerText, int icon,
			String title, String content, Intent intent, int requestCode, int notifyId,
			RemoteViews view,int ledOnMS,int ledOffMS) {
		
		if(!validInit()){
			BaseToastV.getInstance(mContext).showToastLong("\u6ca1\u6709\u8c03\u7528\u521d\u59cb\u5316\u65b9\u6cd5");
			return;
		}
		
		notifyProcessor.notifyMessageToActivity(tickerText, icon, title, content, intent, requestCode, notifyId, view, ledOnMS, ledOffMS);
		
	}

	@Override
	public void cancelMessage(int notifyId) {
		if(!validInit()){
			BaseToastV.getInstance(mContext).showToastLong("\u6ca1\u6709\u8c03\u7528\u521d\u59cb\u5316\u65b9\u6cd5");
			return;
		}
		// Cancels through INotify's own cancelMessage instead of the processor.
		super.cancelMessage(notifyId);
	}

	@Override
	public void setHasSound(boolean hasSound) {
		super.setHasSound(hasSound);
		// No null check here: calling any setter before init fails on notifyProcessor.
		notifyProcessor.setHasSound(hasSound);
	}

	@Override
	public void setHasVibrate(boolean hasVibrate) {
		super.setHasVibrate(hasVibrate);
		notifyProcessor.setHasVibrate(hasVibrate);
	}

	@Override
	public void setHasLED(boolean hasLED) {
		super.setHasLED(hasLED);
		notifyProcessor.setHasLED(hasLED);
	}
	
	@Override
	public void setSoundAndLED(boolean isSoundAndLED) {
		super.setSoundAndLED(isSoundAndLED);
		notifyProcessor.setSoundAndLED(isSoundAndLED);
	}

	@Override
	public void notifyMessageToBroadcastReceiver(String tickerText,
			int icon, String title, String content,
			Intent intent, int requestCode, int notifyId,
			RemoteViews view,int ledOnMS,int ledOffMS) {
		if(!validInit()){
			BaseToastV.getInstance(mContext).showToastLong("\u6ca1\u6709\u8c03\u7528\u521d\u59cb\u5316\u65b9\u6cd5");
			return;
		}
		
		notifyProcessor.notifyMessageToBroadcastReceiver(tickerText, icon,
				title, content, intent, requestCode, notifyId, view, ledOnMS, ledOffMS);
	}

}
