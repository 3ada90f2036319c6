/*
 * Static helpers for the chat screens. They cover whitelists of message type codes, foreground
 * checks through the running-task list, parsing of send times, per-message time labels, whether to
 * show a notification, and reading string fields from a JSON object. The methods share no state.
 * Only isShowNotification reaches outside: it posts a ContactIsShowNotifyEvent so that other code
 * can change its answer.
 */
package com.jh.publiccontact.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jh.eventControler.EventControler;
import com.jh.publiccomtactinterface.ADMessageHandler;
import com.jh.publiccomtactinterface.MessageObserver;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccontact.event.ContactIsShowNotifyEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CCCommonUtils
{
	private CCCommonUtils() {}
	
	/**
	 * Only these codes count as supported. For example, 10 returns true and 20 returns false,
	 * while isAdSupportedType below accepts 20 but not 10.
	 */
	public static boolean isSupportedType(int type)
	{
		switch (type)
		{
		case 1:
		case 2:
		case 3:
		case 10:
		case 60:
		case 70:
		case 80:
		case 81:
		case 82:
		case 83:
		case 84:
			return true;
		default:
			return false;
		}
	}
	
	public static boolean isAdSupportedType(int type){
		switch (type) {
		case 1:
		case 2:
		case 3:
		case 20:
			return true;
		default:
			return false;
		}
	}
	
	/**
	 * 判断当前程序是否处在前台运行
	 * @param con
	 * @return
	 */
	public static boolean isRunningForeground(Context con)
	{
		ActivityManager am = (ActivityManager)con.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the front task is read; the app counts as foreground when that task's top activity
		// belongs to this package.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks.isEmpty())
		{
			return false;
		}
		ComponentName cn = tasks.get(0).topActivity;
		String currentPackageName = cn.getPackageName();
		if(!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(con.getPackageName()))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * 判断当前activity是否处在前台运行
	 * @param con
	 * @param activity
	 * @return
	 */
	public static  boolean isRunningForeground (Context con,Class<?> activity) {
		ActivityManager am = (ActivityManager)con.getSystemService(Context.ACTIVITY_SERVICE);
	    // Scans up to 2000 tasks and lets the first one whose top activity is in this package
	    // decide, so the answer is false when a different activity of the app is on top.
	    List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(2000);
	    //应用程序位于堆栈的顶层
	    for(ActivityManager.RunningTaskInfo taskInfo: tasksInfo){
	        if(taskInfo.topActivity.getPackageName().equals(con.getPackageName())){
	            return taskInfo.topActivity.getClassName().equals(activity.getName());
	        }
	    }
	     
	    return false;
	}
	
	public static Date parseDate(String sendtime)
	{
		// The pattern separates milliseconds with a colon, not a dot. Any parse failure yields the
		// current time instead of null.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
		Date sendTime = null;
		try
		{
			sendTime = sdf.parse(sendtime);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			sendTime = new Date();
		}
		return sendTime;
	}
	
	public static void setShowTime(List<ChatMsgEntity> list)
	{
		if (list != null)
		{
			ChatMsgEntity preMsg = null;
			for (ChatMsgEntity chat : list)
			{
				// Each label is computed against the previous entry. The first message, and any
				// message after one of type 60, get no previous date, so the labels depend on the
				// list order.
				if (preMsg == null || preMsg.getType() == 60) {
					chat.setDateChar(DateUtil.getChatMsgDate(null, chat.getDate()));
				} else {
					chat.setDateChar(DateUtil.getChatMsgDate(preMsg.getDate(), chat.getDate()));
				}
				preMsg = chat;
			}
		}
	}
	
	/**
	 * 判断是否显示通知栏
	 * @param con
	 * @return
	 */
	public static boolean isShowNotification(Context con)
	{
		if (NetUtils.isKeyguard(con))
		{
			return true;
		}
		else
		{
			boolean isShow = true;
			ActivityManager am = (ActivityManager)con.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			if (tasks.isEmpty()) { // no task of this app: a message handled in the background
				return true;
			}
			ComponentName cn = tasks.get(0).topActivity;
			try
			{
				// The top activity's class is loaded by name. If it implements MessageObserver or
				// ADMessageHandler, the notification is suppressed; a class that cannot be found
				// leaves the default of true.
				Class<?> clazz = Class.forName(cn.getClassName());
				if (MessageObserver.class.isAssignableFrom(clazz) || ADMessageHandler.class.isAssignableFrom(clazz))
				{
					isShow = false;
				}
				else
				{
					isShow = true;
				}
			}
			catch (ClassNotFoundException e)
			{
				e.printStackTrace();
			}
			
			// Subscribers may change the flag on the event, and whatever it holds after post
			// returns is the answer.
			ContactIsShowNotifyEvent event = new ContactIsShowNotifyEvent();
			event.setShowNotify(isShow);
			event.setContext(con);
			EventControler.getDefault().post(event);
			isShow = event.isShowNotify();
			
			return isShow;
		}
	}
	
	public static String[] getNewsTitleSummary(String json,String ...strs)throws Exception{
		// With no keys the result is null; otherwise each slot holds the key's value as a string,
		// or "" when the key is missing or cannot be read as a string. Example: keys title and
		// summary on {"title":"a"} give ["a", ""]. JSON that is not an object throws to the
		// caller.
		if(strs == null || strs.length == 0){
			return null;
		}
		int size = strs.length;
		String[] result = new String[size];
		
		JsonParser jsonParser=new JsonParser();
		JsonElement el= jsonParser.parse(json);
		JsonObject jo=el.getAsJsonObject();
		for(int i=0;i<size;i++){
			try {
				result[i] = jo.get(strs[i]).getAsString();
			} catch (Exception e) {
				result[i] = "";
			}
		}
		return result;
	}
}
