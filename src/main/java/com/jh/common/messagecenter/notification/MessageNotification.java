/*
 * Builds and posts status-bar notifications with the older Notification API. Each
 * notifyMessageTo... method wraps the caller's Intent in a PendingIntent for a broadcast, a
 * service or an activity, then passes it to notifyBar, which fills in a Notification and posts it
 * under notifyId. One shared flag, reset by a Timer task five seconds after it is cleared, lets
 * only the first notification in each five-second window use sound, vibration and LED. Later
 * notifications in that window are posted without them. The hasSound, hasVibrate and hasLED flags
 * and mContext are inherited from INotify.
 */
package com.jh.common.messagecenter.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.jh.common.bean.MsgNote;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 类说明：消息通知类
 */

public class MessageNotification extends INotify{

	public static final String BUNDLE = "BUNDLE";

	public static final int MSGNOTIFY_TYPE_INFO = 1;// 消息
	public static final int MSGNOTIFY_TYPE_URL = 2;// 打开网址

	
	/**
	 * Eager shared instance returned by getInstance. The constructor is not private, so other
	 * instances exist too, such as the one NotifyManager creates.
	 */
	private static final MessageNotification MessageClassNotification = new MessageNotification();

	/**
	 * mIsCanRemind is true while the next notification may sound, vibrate and flash. It is cleared
	 * in notifyBar on the caller's thread and set again by mChangeCanRemindTask on the Timer's own
	 * thread.
	 */
	private TimerTask mChangeCanRemindTask;
	private boolean mIsCanRemind = true;
	private Timer mChangeCanRemindTimer = new Timer();

	public static MessageNotification getInstance(){
		return MessageClassNotification;
	}
	
	/**
	 * 消息通知栏
	 * @param mContext
	 * @param mMsgNote 消息实体
	 */
	public void notifyMessage(Context mContext,MsgNote mMsgNote,int notifyId,int requestCode){
		// The notification will fire a broadcast with this action, carrying the whole MsgNote as
		// an extra.
		Intent intent = new Intent("RECEIVER.ACTION.NOTIFY");
		intent.putExtra("MsgNote", mMsgNote);
		
		String tickerText = mMsgNote.content;
		String contentTitle = mMsgNote.title;
		String contentText = mMsgNote.content;

		// The content serves as both ticker and body, and the icon is the app icon. The passed
		// context supplies only that icon; the PendingIntent is built from the inherited mContext.
		notifyMessageToBroadcastReceiver(tickerText,mContext.getApplicationInfo().icon,contentTitle,contentText,intent,requestCode,notifyId,null);
	}
	
	@Override
	public void notifyMessageToBroadcastReceiver(String tickerText,int icon,String title,String content,Intent intent,int requestCode,int notifyId,RemoteViews view){
		// FLAG_CANCEL_CURRENT cancels any matching PendingIntent with the same requestCode, so the
		// new extras take effect and older notifications holding the old one stop firing.
		PendingIntent messagePendingIntent = PendingIntent.getBroadcast(mContext, requestCode,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);

		notifyBar(mContext, tickerText, icon, title, content, notifyId, view,
				messagePendingIntent);
	}
	@Override
	public void notifyMessageToService(String tickerText,int icon,String title,String content,Intent intent,int requestCode,int notifyId,RemoteViews view){
		PendingIntent messagePendingIntent = PendingIntent.getService(mContext, requestCode,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);

		notifyBar(mContext, tickerText, icon, title, content, notifyId, view,
				messagePendingIntent);
	}
	
	@Override
	public void notifyMessageToActivity(String tickerText,int icon,String title,String content,Intent intent,int requestCode,int notifyId,RemoteViews view){
		// The eight-argument form fills in a 300 ms on, 300 ms off LED pattern.
		notifyMessageToActivity(tickerText, icon,
				title, content, intent, requestCode, notifyId, view, 300, 300);
	}
	
	@Override
	public void notifyMessageToActivity(String tickerText,int icon,String title,String content,Intent intent,int requestCode,int notifyId,RemoteViews view,int ledOnMS,int ledOffMS){
		// FLAG_UPDATE_CURRENT keeps a matching PendingIntent and replaces its extras, so earlier
		// notifications with the same requestCode open with the newest extras.
		PendingIntent messagePendingIntent = PendingIntent.getActivity(mContext, requestCode,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		notifyBar(mContext, tickerText, icon, title, content, notifyId, view,
				messagePendingIntent,ledOnMS,ledOffMS);
	}
	
	@SuppressWarnings("deprecation")
	private void notifyBar(Context context,String tickerText,int icon,String title,String content,int notifyId,RemoteViews view,PendingIntent messagePendingIntent,int ledOnMS,int ledOffMS){
		NotificationManager messageNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Notification messageNotification = new Notification(icon,
				tickerText, System.currentTimeMillis());
		messageNotification.tickerText = tickerText;
		
		// Assigned with = rather than OR, which clears any earlier flags. FLAG_SHOW_LIGHTS can
		// still be added afterwards in setVibraLED.
		messageNotification.flags = Notification.FLAG_AUTO_CANCEL; // 设置在点击后在状态栏自动删除
		
		// Example: notifications at 0 s, 2 s and 6 s. The one at 0 s reminds and schedules a reset
		// at 5 s. The one at 2 s finds the flag false and is posted silently. The one at 6 s
		// reminds again.
		if(mIsCanRemind){
			mIsCanRemind = false;
			// The flag was true, so any earlier task has already run. Cancelling it just keeps a
			// single pending reset.
			if(mChangeCanRemindTask != null){
				mChangeCanRemindTask.cancel();
			}
			mChangeCanRemindTask = new TimerTask(){

				@Override
				public void run() {
					mIsCanRemind = true;
				}
			};
			mChangeCanRemindTimer.schedule(mChangeCanRemindTask, 5000);//5秒内声音和震动只能响一次
			
			setVibraLED(messageNotification,ledOnMS,ledOffMS);
		}
		
		// Sets the default content layout and the click intent. It must run before the custom view
		// is assigned, or it would replace that view.
		messageNotification.setLatestEventInfo(context, title,
				content, messagePendingIntent);
		if(view!=null){
			messageNotification.contentView = view;
		}
		
		// A notification already posted with the same notifyId is replaced instead of added.
		messageNotificationManager.notify(notifyId, messageNotification);
	}
	
	private void setVibraLED(Notification messageNotification,int ledOnMS,int ledOffMS){
		// Starting from zero means only the enabled feedback is applied. Outside the remind window
		// this method is not called at all.
		messageNotification.defaults = 0;
		if(hasSound){
			messageNotification.defaults |= Notification.DEFAULT_SOUND;//通知默认提示音		
			messageNotification.audioStreamType = -1;//声音服从程序设置
		}
		if(hasVibrate){
			messageNotification.defaults |= Notification.DEFAULT_VIBRATE;//通知默认震动
		}
		if(hasLED){
			messageNotification.defaults |= Notification.DEFAULT_LIGHTS;//通知默认闪灯
			messageNotification.ledARGB = 0xFF00;//指定LED颜色
			messageNotification.ledOnMS = ledOnMS;//指定亮多久
			messageNotification.ledOffMS = ledOffMS;//指定多久亮一次
			messageNotification.flags |= Notification.FLAG_SHOW_LIGHTS;//高标志指示手机闪灯
		}
		
	}
	
	/**
	 * Same 300 ms on and off LED default as the public overloads.
	 */
	private void notifyBar(Context context,String tickerText,int icon,String title,String content,int notifyId,RemoteViews view,PendingIntent messagePendingIntent){
		notifyBar(context, tickerText, icon, title, content, notifyId, view, messagePendingIntent, 300,300);
	}
	
	@Override
	public void notifyMessageToBroadcastReceiver(String tickerText,
			int icon, String title, String content, Intent intent,
			int requestCode, int notifyId, RemoteViews view,int ledOnMS,int ledOffMS) {
		// Ten-argument broadcast form, which passes the caller's LED timings through to notifyBar.
		PendingIntent messagePendingIntent = PendingIntent.getBroadcast(mContext, requestCode,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);

		notifyBar(mContext, tickerText, icon, title, content, notifyId, view,
				messagePendingIntent,ledOnMS,ledOffMS);
		
		
	}
}
