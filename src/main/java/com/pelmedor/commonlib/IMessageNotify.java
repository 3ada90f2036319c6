package com.pelmedor.commonlib;

import android.content.Intent;
import android.widget.RemoteViews;

/**
 * 
 * 信息通知接口
 * 
 */
public interface IMessageNotify {
	/**
	 * Lookup key for this interface; it pairs with ComponentName, which names the component that
	 * provides it.
	 */
	public static String InterfaceName = "IMessageNotify";
	public static String ComponentName = "MessageRemind";
	
	/**
	 * Same as the overload below, plus isSaveIntent. Parameter meanings of n, size, id and r are
	 * not spelled out here.
	 */
	public void messageNotify(String title, boolean isSaveIntent, String text, int n, String tickerText, final String Sound, Intent intent, int size, RemoteViews remoteViews, int id, int r);

	public void messageNotify(String title, String text, int n, String tickerText, final String Sound, Intent intent, int size, RemoteViews remoteViews, int id, int r);
	
	/**
	 * 
	 * 目前适合悦文集 自动阅读定期模式  获取数据的提示信息
	 * @param title
	 * @param text
	 * @param n
	 * @param tickerText
	 * @param Sound
	 * @param intent
	 * @param size
	 * @param remoteViews
	 * @param id
	 * @param r
	 */
	public void messageNotifyBroadcastReceiver(String title, String text, int n, String tickerText, final String Sound, Intent intent, int size, RemoteViews remoteViews, int id, int r);

	/**
	 * Takes no id, so it cannot target a single notification.
	 */
	public void cancelNotify();
}
