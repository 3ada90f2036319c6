/*
 * Process-wide singleton that hears local login broadcasts and passes each one to a shared list of
 * LoginCallback objects. getInstance builds it once and registers it for the
 * "com.jh.login.broadcast" action. registerCallBack and unregisterCallBack change that list.
 * onReceive picks a branch from the login_content extra: formal login, organization login (3),
 * logout, or organization logout (4). It then calls login or logout on every callback in the order
 * they were added.
 */
package com.jh.common.login.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.getcode.GetCodeManager;

import java.util.ArrayList;
import java.util.List;

public class LoginReceiver extends BroadcastReceiver {

	/**
	 * The first Context passed to getInstance is kept in this static instance for as long as the
	 * class stays loaded.
	 */
	private static LoginReceiver receiver; 
	private Context context;
	private List<LoginCallback>  callbacks;
	private LoginReceiver(Context context){
		this.context = context;
		callbacks = new ArrayList<LoginCallback>();
	}
	private void initReceive(){
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
		IntentFilter filter = new IntentFilter("com.jh.login.broadcast");
		localBroadcastManager.registerReceiver(this, filter);
	}
	public void addCallBack(LoginCallback callback) {
		callbacks.add(callback);
	}
	public void removeCallBack(LoginCallback callback) {
		callbacks.remove(callback);
	}
	public static LoginReceiver getInstance(Context context){
		if(receiver == null){
			synchronized (LoginReceiver.class) {
				if(receiver == null){
					receiver = new LoginReceiver(context);
					// Registration happens once, inside the lock, so the receiver is never
					// registered twice and events are not delivered twice.
					receiver.initReceive();
				}
			}
		}
		return receiver;
	}
	@Override
	public void onReceive(Context receiverContext, Intent intent) {
		// Falls back to -1 when the extra is absent.
		int loginType = intent.getIntExtra("login_content", -1);
		String userId = intent.getStringExtra(ILoginService.TEMPUSERID);
		if(loginType == ILoginService.FORMAL_LOGIN){//登录
			if(callbacks != null){
				// One orgId read from assets fills orgId, changeOrg and curChangeOrg. Callbacks
				// get this JSON string with false, while the organization branch passes the raw
				// user id with true.
				String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
				JsonObject jsonObject = new JsonObject();
				jsonObject.addProperty("userId",ILoginService.getIntance().getLoginUserId());
				jsonObject.addProperty("appId",AppSystem.getInstance().getAppId());
				jsonObject.addProperty("sessionId",ContextDTO.getCurrentSessionId());
				jsonObject.addProperty("orgId",orgId);
				jsonObject.addProperty("changeOrg",orgId);
				jsonObject.addProperty("curChangeOrg",orgId);
				for(LoginCallback callback : callbacks){
					callback.login(jsonObject.toString(),false);
				}
			}
		}else if(loginType == 3){//组织登录
			if(callbacks != null){
				for(LoginCallback callback : callbacks){
					callback.login(userId,true);
				}
			}
		}else if(loginType == ILoginService.LOGOUT){//登出
			// Cleared before any callback runs, so callbacks already see no OA code.
			GetCodeManager.clearOaCode();
			if(callbacks != null){
				for(LoginCallback callback : callbacks){
					callback.logout(userId);
				}
			}
		}else if(loginType == 4){//组织登出
			if(callbacks != null){
				for(LoginCallback callback : callbacks){
					// Passes the string "4" rather than a user id.
					callback.logout(loginType+"");
				}
			}
		}
	}
	/**
	 * 
	 * 功能描述：注册回调
	 *
	 * 参数说明:@param context
	 * 参数说明:@param callback
	 */
	public static void registerCallBack(Context context,LoginCallback callback){
		getInstance(context).addCallBack(callback);
	}
	/**
	 * 
	 * 功能描述：注销回调
	 *
	 * 参数说明:@param context
	 * 参数说明:@param callback
	 */
	public static void unregisterCallBack(Context context,LoginCallback callback){
		getInstance(context).removeCallBack(callback);
	}
	
}
