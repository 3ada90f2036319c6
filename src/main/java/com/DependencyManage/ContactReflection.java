package com.DependencyManage;

import android.content.Context;

import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.contactgroupcomponentinterface.IGroupManager;
import com.jh.publiccomtactinterface.ContactCallBack;
import com.jh.publiccomtactinterface.ContactUpdateUserStatusInterface;
import com.jh.publiccomtactinterface.IContactPublicManager;
import com.jh.publiccomtactinterface.IContactRemindCallback;
import com.jh.publiccomtactinterface.SettingInterface;
import com.jh.util.GsonUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Bridges to the contact components; each call does nothing when the component is not bundled.
 */
public class ContactReflection {

	private static IContactPublicManager getContactPublicManager() {
		return (IContactPublicManager) ImplerControl.getInstance().getImpl("contactPublicComponent", "IContactPublicManager", null);
	}

	public static boolean hasContact() {
		// Either condition is enough: the component is registered, or an implementation can be
		// obtained.
		return Components.hasComponent("contactPublicComponent") || getContactPublicManager() != null;
	}

	/**
	 * One flag sets sound, vibration and display together for the key. Nothing happens when the
	 * manager or its settings are missing.
	 */
	public static void setContactNotification(String key, boolean isNotify) {
		IContactPublicManager contactPublicManager = getContactPublicManager();
		if (null != contactPublicManager) {
			SettingInterface sif = contactPublicManager.getSettingInterface();
			if (null != sif) {
				sif.setIsNotifySound(key, isNotify);
				sif.setIsNotifyVibrate(key, isNotify);
				sif.setIsNotifyShow(key, isNotify);
			}
		}
	}

	public static void executeUpdateUserStatus() {
		IContactPublicManager contactPublicManager = getContactPublicManager();
		if (null != contactPublicManager) {
			ContactUpdateUserStatusInterface updateUserStatus = contactPublicManager.getContactUpdateUserStatusInterface();
			if (null != updateUserStatus) {
				updateUserStatus.updateUserStatus();
			}
		}
	}

	/**
	 * Hands news message bodies to the contact component's message callback as JSON.
	 */
	public static void callBack(ArrayList list, String touid, String sendtime) {
		try {
			// The handler class is reached by name, so this compiles without the contact
			// component. Any failure, including a missing class, is only logged.
			Class<?> messageHandlerUtilClass = Class.forName("com.jh.publiccontact.util.MessageHandlerUtil");
			Object messageHandlerUtil = messageHandlerUtilClass.getMethod("getInstance").invoke(null);
			ContactCallBack callback = (ContactCallBack) messageHandlerUtilClass.getMethod("getContactCallBack").invoke(messageHandlerUtil);
			if (callback != null) {
				// 0L is passed as the first argument, and the list is sent as JSON built by
				// GsonUtil.
				callback.call(0L, GsonUtil.format(list));
			}
		} catch (Exception e) {
			System.out.println("--ContactReflection.java callBack error " + e);
		}
	}

	public static void startActvity(Context context, String squareid, String squareName, boolean isSpecialApp) {
		// "contactGroup" is a separate component from contactPublicComponent. Nothing happens
		// without it.
		IGroupManager mGroupManager = (IGroupManager) ImplerControl.getInstance().getImpl("contactGroup", "IGroupManager", null);
		if (null != mGroupManager) {
			mGroupManager.startActivity(context, squareid, squareName, isSpecialApp);
		}
	}

	public static void setIContactRemindCallback(IContactRemindCallback callback) {
		try {
			Class<?> remindHandlerClass = Class.forName("com.jh.publiccontact.callback.ContactRemindHandler");
			Object remindHandler = remindHandlerClass.getMethod("getInstance").invoke(null);
			// The setter is matched by its exact parameter type. A changed signature ends in the
			// catch and is only logged.
			Method setCallback = remindHandlerClass.getMethod("setCallback", IContactRemindCallback.class);
			setCallback.invoke(remindHandler, callback);
		} catch (Exception e) {
			System.out.println("--ContactReflection.java setIContactRemindCallback error " + e);
		}
	}
}
