/*
 * Saves one JSON string per business code in the private "message_business" preferences file. The
 * adapter, the event handler and the notification manager all share this file.
 */
package com.jh.messageremindcomponent.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 消息通知商户组件管理
 */
public class MessageBusinessNotifyStatusManager {
	
	private static MessageBusinessNotifyStatusManager instance;
	private SharedPreferences sp;
	
	private String spName = "message_business";

	private MessageBusinessNotifyStatusManager(Context context){
		sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
	}
	
	/**
	 * Only the context from the first call opens the preferences; contexts passed on later calls
	 * are ignored.
	 */
	public static MessageBusinessNotifyStatusManager getInstance(Context context) {
		if (instance == null) {
			synchronized (MessageBusinessNotifyStatusManager.class) {
				if (instance == null) {
					instance = new MessageBusinessNotifyStatusManager(context);
				}
			}
		}
		return instance;
	}
	
	/**
	 * 设置商户的状态信息
	 * @param businessCode  商户编码
	 * @param businessjson 商户的具体信息
	 */
	public void setBusinessStatus(String businessCode,String businessjson){
		// commit writes synchronously, so a read that follows sees the new value.
		sp.edit().putString(businessCode, businessjson).commit();
	}
	
	/**
	 * 获取商户的具体信息
	 */
	public String getBusinessStatus(String businessCode){
		// Returns an empty string, not null, for an unknown code.
		return sp.getString(businessCode,"");
	}
	
	/**
	 * 重置商户信息
	 */
	public void resetBusinessStatus(){
		sp.edit().clear().commit();
	}
	
	/**
	 * 获取全部的商户信息
	 */
	public Map<String, ?> getAllBusiness(){
		Map<String, ?> all = sp.getAll();
		return all;
	}

}
