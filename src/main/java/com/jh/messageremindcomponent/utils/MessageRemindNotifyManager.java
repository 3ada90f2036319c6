/*
 * Decides whether and how each incoming message raises a notification through NotifyManager. A
 * message is shown only when the global reminder toggle is on and the business's stored JSON marks
 * it enabled. Before showing, setNotifyStatus copies the flash, sound and vibrate preferences into
 * NotifyManager, and mutes sound and vibration for a disturb flag or quiet hours. The activity and
 * broadcast-receiver paths differ only in the final NotifyManager call, and every notification
 * reuses one id.
 */
package com.jh.messageremindcomponent.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.jh.common.app.application.AppSystem;
import com.jh.common.messagecenter.notification.NotifyManager;
import com.jh.util.GsonUtil;
import com.jh.utils.DateUtil;
import com.pelmedor.commonlib.IMessageNotify;
import com.pelmedor.commonlib.MessageRemindDTO;
import com.pelmedor.commonlib.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 消息通知组件管理
 */
public class MessageRemindNotifyManager implements IMessageNotify{
	
	private static MessageRemindNotifyManager instance;
	/**
	 * Holds the user's reminder switches. The getters default flash, vibrate, sound and the global
	 * toggle to on, and quiet hours to off.
	 */
	private SharedPreferences notifysp;
	
	private String spName = "message_remind";
	private String remindFlash = "remind_flash";
	private String remindVibrate = "remind_vibrate";
	private String remindDisturbTime="remind_disturb_time";
	private String remindDisturbStatus="remind_disturb_status";
	
	
	private String remindSound = "remind_sound";
	private String remindToggle = "remind_toggle";

	/**
	 * The same id is passed to both show and cancel, so all messages share one notification slot.
	 */
	private int layoutId = R.id.message_remind_view;
	/**
	 * Time in milliseconds of the last cancel; starting at zero makes the first message cancel.
	 */
	private long durationTime = 0;

	
	private MessageRemindNotifyManager(){
		// Uses the application context from AppSystem, so AppSystem must be ready before the first
		// getInstance call.
		notifysp = AppSystem.getInstance().getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
		NotifyManager.getManager().init(AppSystem.getInstance().getContext());
	}
	
	public static MessageRemindNotifyManager getInstance() {
		if (instance == null) {
			synchronized (MessageRemindNotifyManager.class) {
				if (instance == null) {
					instance = new MessageRemindNotifyManager();
				}
			}
		}
		return instance;
	}
	
	@Override
	public void messageNotify(String businessCode ,boolean isDisturb,String tickerText,int icon,String contentTitle,String contentText,Intent intent, int requestCode,RemoteViews view,int ledOnMS,int ledOffMS) {
		boolean messageRemind = getMessageRemind();
		if(messageRemind){ //控制是否显示消息提醒
			// Flags are set before the business check, so they change NotifyManager state even
			// when nothing is shown.
			setNotifyStatus(isDisturb);
			String businessStatus = MessageBusinessNotifyStatusManager.getInstance(AppSystem.getInstance().getContext()).getBusinessStatus(businessCode);
			if(!TextUtils.isEmpty(businessStatus)){
				MessageRemindDTO messageRemindDTO = GsonUtil.parseMessage(businessStatus, MessageRemindDTO.class);
				boolean isBusinessEnabled=messageRemindDTO.isBusinessStatus();
				if(isBusinessEnabled){ //商户提醒开启时
					// Throttles cancels. With a cancel at t=0 ms and messages at 3000 and 6000 ms,
					// the 3000 ms message is shown without cancelling, while the 6000 ms one
					// cancels first and resets the timer.
					if(System.currentTimeMillis() - durationTime >= 5000){ //距上次取消超过5秒则先取消之前的通知
						cancelNotify();
						durationTime = System.currentTimeMillis();
					}
					NotifyManager.getManager().notifyMessageToActivity(tickerText, icon, contentTitle, contentText, intent, requestCode, layoutId, view, ledOnMS, ledOffMS);
				}
			}
		}
	}
	
	@Override
	public void messageNotifyBroadcastReceiver(String businessCode,String tickerText,int icon,String contentTitle,String contentText,Intent intent, int requestCode,RemoteViews view,int ledOnMS,int ledOffMS) {
		// Delegates with isDisturb false, so quiet hours still apply.
		messageNotifyToBroadcastReceiver(businessCode, false, tickerText, icon, contentTitle, contentText, intent, requestCode, view, ledOnMS, ledOffMS);
	}
	
	public void messageNotifyToBroadcastReceiver(String businessCode,boolean isDisturb,String tickerText,int icon,String contentTitle,String contentText,Intent intent, int requestCode,RemoteViews view,int ledOnMS,int ledOffMS) {
		boolean messageRemind = getMessageRemind();
		if(messageRemind){ //控制是否显示消息提醒
			setNotifyStatus(isDisturb);
			String businessStatus = MessageBusinessNotifyStatusManager.getInstance(AppSystem.getInstance().getContext()).getBusinessStatus(businessCode);
			if(!TextUtils.isEmpty(businessStatus)){
				MessageRemindDTO messageRemindDTO = GsonUtil.parseMessage(businessStatus, MessageRemindDTO.class);
				boolean isBusinessEnabled=messageRemindDTO.isBusinessStatus();
				if(isBusinessEnabled){ //商户提醒开启时
					if(System.currentTimeMillis() - durationTime >= 5000){ //距上次取消超过5秒则先取消之前的通知
						cancelNotify();
						durationTime = System.currentTimeMillis();
					}
					NotifyManager.getManager().notifyMessageToBroadcastReceiver(tickerText, icon, contentTitle, contentText, intent, requestCode, layoutId, view, ledOnMS, ledOffMS);
				}
			}
		}
	}

	@Override
	public void messageNotify(String businessCode, String tickerText, int icon,String contentTitile,String contentText, Intent intent, int requestCode,RemoteViews view,
										int ledOnMS, int ledOffMS) {
		// Delegates with isDisturb false, so only the quiet-hours setting can mute this message.
		messageNotify(businessCode, false, tickerText, icon, contentTitile, contentText, intent, requestCode, view, ledOnMS, ledOffMS);
	}
	
	private void setNotifyStatus(boolean isDisturb){
		NotifyManager.getManager().setHasLED(getFlashing()); //是否闪烁
		NotifyManager.getManager().setHasSound(getSound()); //声音
		NotifyManager.getManager().setHasVibrate(getVibrate()); //震动
		//判断免打扰时间
		if(isDisturb){
			NotifyManager.getManager().setHasSound(false); //声音
			NotifyManager.getManager().setHasVibrate(false); //震动
		}else{
			boolean messageDisturb = getDisturbStatus(); //是否开启消息免打扰
			if(messageDisturb){
				// The stored value is "start|end" in epoch milliseconds. Only the hour and minute
				// of each are kept and rebased onto today's date, so the stored day has no effect.
				String start_end = getDisturbTime();
				String[] times = start_end.split("\\|");
				String startTime = DateUtil.SimpleDateFormat("HH:mm",new Date(Long.parseLong(times[0])));
				String endTime = DateUtil.SimpleDateFormat("HH:mm",new Date(Long.parseLong(times[1])));
				//获取当前时间
				
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd|HH:mm");
				// The current time keeps its seconds while the bounds are whole minutes. With an
				// end of 18:00, the time 18:00:30 already falls outside the range.
				Date currDate=new Date(); 
				String format = sdf.format(currDate);
				try {
					String[] split = format.split("\\|");
					startTime=split[0]+"|"+startTime;
					
					Date startDate=sdf.parse(startTime);
					long startAll=startDate.getTime();
					
					endTime=split[0]+"|"+endTime;
					
					Date endDate=sdf.parse(endTime);
					long endAll=endDate.getTime();
					
					// Same-day range, for example 09:00 to 18:00: the message is muted when now
					// lies between the two, inclusive.
					if(endAll>=startAll&&currDate.getTime()<=endAll&&currDate.getTime()>=startAll){
						NotifyManager.getManager().setHasSound(false); //声音
						NotifyManager.getManager().setHasVibrate(false); //震动
					}else if(endAll<=startAll&&(currDate.getTime()<=endAll||currDate.getTime()>=startAll)){
						NotifyManager.getManager().setHasSound(false); //声音
						NotifyManager.getManager().setHasVibrate(false); //震动
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void setFlashing(boolean isFlashing){
		Editor editor = notifysp.edit();
		editor.putBoolean(remindFlash, isFlashing);
		editor.commit();
	}

	public boolean getFlashing(){
		 return notifysp.getBoolean(remindFlash, true);
	}

	public void setVibrate(boolean isVibrate){
		Editor editor = notifysp.edit();
		editor.putBoolean(remindVibrate, isVibrate);
		editor.commit();
	}

	public boolean getVibrate(){
		return notifysp.getBoolean(remindVibrate, true);
	}

	public void setSound(boolean isSound){
		Editor editor = notifysp.edit();
		editor.putBoolean(remindSound, isSound);
		editor.commit();
	}

	public boolean getSound(){
		return notifysp.getBoolean(remindSound, true);
	}
	
	public void setMessageRemind(boolean isRemind){
		Editor editor = notifysp.edit();
		editor.putBoolean(remindToggle, isRemind);
		editor.commit();
	}
	
	public boolean getMessageRemind(){
		return notifysp.getBoolean(remindToggle, true);
	}
	
	/**
	 * Expects "start|end" holding two epoch-millisecond values, the form setNotifyStatus splits
	 * and parses.
	 */
	public void setDisturbTime(String start_end){
		Editor editor = notifysp.edit();
		editor.putString(remindDisturbTime, start_end);
		editor.commit();
	}
	
	public String getDisturbTime(){
		return notifysp.getString(remindDisturbTime, "");
	}
	
	public void setDisturbStatus(boolean disturb){
		Editor editor = notifysp.edit();
		editor.putBoolean(remindDisturbStatus, disturb);
		editor.commit();
	}
	
	public boolean getDisturbStatus(){
		return notifysp.getBoolean(remindDisturbStatus, false);
	}
	
	@Override
	public void cancelNotify(){
		NotifyManager.getManager().cancelMessage(layoutId);
	}
}
