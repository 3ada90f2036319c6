/*
 * Static wrappers that look up contact and customer-service implementations in ImplerControl by
 * component and interface name, then forward calls to them. Each method repeats its lookup on
 * every call. On a null lookup it does nothing or returns false; only startServiceList shows a
 * toast and only setRootActivity prints a line.
 */
package com.jh.qgp.refelect;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.component.getImpl.ImplerControl;
import com.jh.customerservicecomponentinterface.ICSManager;
import com.jh.publiccomtactinterface.IContactPublicManager;
import com.jh.publiccomtactinterface.SettingInterface;

public class ContactReflection {
	public static void executeGetInstanceAndClearAllObserver(Context context) {
		// Tears down the contact handler for this context through the contact init interface.
		IContactPublicManager contactPublicManager = (IContactPublicManager) ImplerControl
				.getInstance().getImpl("contactPublicComponent",
						"IContactPublicManager", null);
		if (contactPublicManager != null) {
			contactPublicManager.getContactInitInterface().destoryContactHandler(context);
		}

	}

	/**
	 * The three setContactNotify methods share one shape: fetch IContactPublicManager, then its
	 * SettingInterface, and set one per-user flag only when both are non-null.
	 */
	public static void setContactNotifySound(String userId, boolean contactEnable) {
		IContactPublicManager contactPublicManager = (IContactPublicManager) ImplerControl
				.getInstance().getImpl("contactPublicComponent",
						"IContactPublicManager", null);
		if (contactPublicManager != null) {
			SettingInterface settingInterface = contactPublicManager.getSettingInterface();
			if (settingInterface != null) {
				settingInterface.setIsNotifySound(userId, contactEnable);
			}
		}

	}

	public static void setContactNotifyVibrate(String userId, boolean contactEnable) {
		IContactPublicManager contactPublicManager = (IContactPublicManager) ImplerControl
				.getInstance().getImpl("contactPublicComponent",
						"IContactPublicManager", null);
		if (contactPublicManager != null) {
			SettingInterface settingInterface = contactPublicManager.getSettingInterface();
			if (settingInterface != null) {
				settingInterface.setIsNotifyVibrate(userId, contactEnable);
			}
		}

	}

	public static void setContactNotifyShow(String userId, boolean contactEnable) {
		IContactPublicManager contactPublicManager = (IContactPublicManager) ImplerControl
				.getInstance().getImpl("contactPublicComponent",
						"IContactPublicManager", null);
		if (contactPublicManager != null) {
			SettingInterface settingInterface = contactPublicManager.getSettingInterface();
			if (settingInterface != null) {
				settingInterface.setIsNotifyShow(userId, contactEnable);
			}
		}

	}

	/**
	 * Passes the seller id and the good's id, name and image URL unchanged to the start-chat
	 * interface.
	 */
	public static void startSingleChat(Context mContext, String sellerId, String goodId, String goodName, String goodImgUrl) {
		IContactPublicManager contactPublicManager = (IContactPublicManager) ImplerControl
				.getInstance().getImpl("contactPublicComponent",
						"IContactPublicManager", null);
		if (contactPublicManager != null) {
			contactPublicManager.getCCStartChatInterface()
					.startSingleChat(mContext, sellerId,goodId, goodName, goodImgUrl);
		}
	}

	/**
	 * Uses the customerService component rather than the contact one, and tells the user with a
	 * toast when it is absent.
	 */
	public static void startServiceList(Activity activity, String appid, String info) {
		ICSManager mCSManager = null;
		mCSManager = (ICSManager) ImplerControl.getInstance().getImpl("customerService", "ICSManager", null);
		if (mCSManager != null) {
			mCSManager.startServiceActivity(activity, appid,info);
		} else {
			BaseToastV.getInstance(activity).showToastShort("该应用不支持沟通客服功能...");
		}
	}

	/**
	 * Looks up SettingInterface directly instead of through IContactPublicManager. The result is
	 * true only if the lookup succeeds, userId is non-empty and the interface reports a new
	 * message; otherwise it is false, without querying.
	 */
	public static boolean hasNewMessage(String userId) {
		SettingInterface settingInterface = (SettingInterface) ImplerControl
				.getInstance().getImpl("contactPublicComponent",
						"SettingInterface", null);
		return settingInterface != null && !TextUtils.isEmpty(userId)!= false ?
				settingInterface.hasNewMessage(userId) : false;
	}

	/**
	 * Registers the activity's class, not the instance, as the contact component's home page.
	 */
	public static void setRootActivity(Activity activity) {
		SettingInterface settingInterface = (SettingInterface) ImplerControl
				.getInstance().getImpl("contactPublicComponent",
						"SettingInterface", null);
		if(settingInterface!=null){
			settingInterface.setHomePaper(activity.getClass());
		}else{
			System.out.println("--ContactReflection.java setRootActivity error ");
		}
	}

}
