/*
 * Static bridge from this module to contact and messaging components, using two mechanisms.
 * IContactPublicManager ("contactPublicComponent") and IGroupManager ("contactGroup") come from
 * ImplerControl, and their helpers do nothing, or return null or false, when the component is
 * absent. MessageHandlerUtil, ContactDetailActivity and ContactRemindHandler are reached by class
 * and method name through DependencyManage. For the two singleton classes the static getInstance
 * is invoked first and the returned object is then used. initMessageCenter belongs at application
 * start and executeGetInstanceAndClearAllObserver before the app exits.
 */
package com.jh.commercia.reflection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.commercia.activity.CommerciaActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.contactgroupcomponentinterface.IGroupManager;
import com.jh.dependencyManage.DependencyManage;
import com.jh.exception.JHException;
import com.jh.publiccomtactinterface.CCStartChatInterface;
import com.jh.publiccomtactinterface.ContactCallBack;
import com.jh.publiccomtactinterface.IContactPublicManager;
import com.jh.publiccomtactinterface.IContactRemindCallback;
import com.jh.publiccomtactinterface.SettingInterface;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ContactReflection {
	/**
	 * 清除监听
	 * 退出应用之前调用 清除监听
	 * @param context
	 */
	public static void executeGetInstanceAndClearAllObserver(Context context){
		// Does nothing when the contact component is not present.
		IContactPublicManager contactPublicManager = (IContactPublicManager) ImplerControl.getInstance().getImpl("contactPublicComponent", "IContactPublicManager", null);
		if (null != contactPublicManager) {
			contactPublicManager.getContactInitInterface().destoryContactHandler(context);
		}
	}


	/**
	 * 联系人组件内容聊天接口
	 */

	public static CCStartChatInterface getCCStartChatInterfaceInstance() {
		IContactPublicManager contactPublicManager = (IContactPublicManager) ImplerControl.getInstance().getImpl("contactPublicComponent", "IContactPublicManager", null);
		
		if (null != contactPublicManager) {
			return contactPublicManager.getCCStartChatInterface();
		}
		// Null when the component is missing, so callers must check before starting a chat.
		return null;
	}


	/**
	 * 初始化消息中心
	 * 离线时，点击通知跳转的activity
	 */
	public static void initMessageCenter(Context context) {
		IContactPublicManager contactPublicManager = (IContactPublicManager) ImplerControl.getInstance().getImpl("contactPublicComponent", "IContactPublicManager", null);
		if (null != contactPublicManager) {
			// Registers CommerciaActivity as the screen opened from an offline notification, with
			// R.drawable.icon as its icon.
			contactPublicManager.getContactInitInterface().initInApplicationOnCreate(context, CommerciaActivity.class, R.drawable.icon);
		}
	}


	public static void setContactNotification(String key, boolean isNotify){
		IContactPublicManager contactPublicManager = (IContactPublicManager) ImplerControl.getInstance()
				.getImpl("contactPublicComponent", "IContactPublicManager", null);
		if (null != contactPublicManager) {
			SettingInterface sif = contactPublicManager.getSettingInterface();
			if (null != sif) {
				// One flag drives sound, vibration and visibility together for the same key, so
				// they cannot be set apart here.
				sif.setIsNotifySound(key, isNotify);
				sif.setIsNotifyVibrate(key, isNotify);
				sif.setIsNotifyShow(key, isNotify);
			}
		}
	}


	public static void executeSetHomePaper(Class<?> class1) {
		IContactPublicManager contactPublicManager = (IContactPublicManager) ImplerControl.getInstance().getImpl("contactPublicComponent", "IContactPublicManager", null);
		if (null != contactPublicManager) {
			SettingInterface sif = contactPublicManager.getSettingInterface();
			if (null != sif) {
				sif.setHomePaper(class1);
			}
		}
	}

	
	/**
	 * Looks up the MessageHandlerUtil class and its static getInstance. It invokes that to get the
	 * singleton, reads its ContactCallBack through getContactCallBack, and calls it with 0L and
	 * the list serialized to JSON.
	 */
	public static void callBack(ArrayList list, String touid, String sendtime){
		try {
			// Returns quietly when the class or either method is not found, as each null check
			// ends the chain.
			Class<?> MessageHandlerUtilClass = DependencyManage.newInstance().getClass("com.jh.publiccontact.util.MessageHandlerUtil");
			if(null != MessageHandlerUtilClass){
				Method getInstanceMethod = DependencyManage.newInstance().getMethod("com.jh.publiccontact.util.MessageHandlerUtil", "getInstance");
				if(null != getInstanceMethod){
					Object args = DependencyManage.newInstance().execute(MessageHandlerUtilClass, getInstanceMethod);
					
					Method GetCallBackMethod = DependencyManage.newInstance().getMethod("com.jh.publiccontact.util.MessageHandlerUtil", "getContactCallBack");
					if(null != GetCallBackMethod){
						ContactCallBack callback = (ContactCallBack) DependencyManage.newInstance().execute(args, GetCallBackMethod);
						callback.call(0L,GsonUtil.format(list));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException("MessageHandlerUtil reflect error "+" method callBack");
		}
	}
	
	public static Intent getContactDetailIntent(Context context){
		try {
			
			Class<?> ContactDetailActivityClass = DependencyManage.newInstance().getClass("com.jh.publiccontact.activity.ContactDetailActivity");
			
			if(null!= ContactDetailActivityClass){
				// getStartIntent is found by its Context parameter and invoked statically on the
				// class, with no instance.
				Method getStartIntentMethod = DependencyManage.newInstance().getMethod("com.jh.publiccontact.activity.ContactDetailActivity", "getStartIntent", Context.class);
				if(null != getStartIntentMethod){					
					return (Intent) DependencyManage.newInstance().execute(ContactDetailActivityClass, getStartIntentMethod, context);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException("contactreflect "+" method getContactDetailIntent error ");
		}
		// Null when the detail activity class or its method cannot be found.
		return null;
	}


	public static void startActvity(Context context, String squareid, String squareName, boolean isSpecialApp) {
		// Uses the group component, not the public contact manager; it does nothing when that is
		// absent.
		IGroupManager mGroupManager = (IGroupManager) ImplerControl.getInstance().getImpl("contactGroup", "IGroupManager", null);
		if(null != mGroupManager){
			mGroupManager.startActivity(context, squareid, squareName, isSpecialApp);
		}
	}
	
	public static void setIContactRemindCallback(IContactRemindCallback callback){
		// Both methods are looked up before the instance is created. The callback is registered
		// only when getInstance and setCallback are both found, and unlike the methods above no
		// exception is caught here.
		Class<?> ContactRemindHandlerClass = DependencyManage.newInstance().getClass("com.jh.publiccontact.callback.ContactRemindHandler");
		if(null != ContactRemindHandlerClass){
			Method getInstance = DependencyManage.newInstance().getMethod("com.jh.publiccontact.callback.ContactRemindHandler", "getInstance");
			Method setCallback = DependencyManage.newInstance().getMethod("com.jh.publiccontact.callback.ContactRemindHandler", "setCallback", IContactRemindCallback.class);
			if(null != getInstance){
				Object ContactRemindHandlerClassObj = DependencyManage.newInstance().execute(ContactRemindHandlerClass, getInstance);
				if(null != setCallback){
					DependencyManage.newInstance().execute(ContactRemindHandlerClassObj, setCallback, callback);
				}
			}
		}
	}

	/**
	 * 判断是否有未读消息，可定制提示
	 * 
	 * @param key SHARE_ID
	 * @return
	 */
	public static boolean hasNewMessageInNews(String key){
		IContactPublicManager contactPublicManager = (IContactPublicManager) ImplerControl.getInstance()
				.getImpl("contactPublicComponent", "IContactPublicManager", null);
		if (null != contactPublicManager) {
			SettingInterface sif = contactPublicManager.getSettingInterface();
			if (null != sif) {
				// A null or empty key returns false without asking the settings.
				if(TextUtils.isEmpty(key)){
					return false;
				}
				return sif.hasNewMessage(key);
			}
		}
		return false;
	}

	public static void setRootActivity(Activity activity) {
		IContactPublicManager contactPublicManager = (IContactPublicManager) ImplerControl.getInstance()
				.getImpl("contactPublicComponent", "IContactPublicManager", null);
		if (null != contactPublicManager) {
			SettingInterface instance = contactPublicManager.getSettingInterface();
			if (null != instance){
				// Uses the activity's class as the home page, as executeSetHomePaper does. Only a
				// missing settings interface is logged; a missing manager is silent.
				instance.setHomePaper(activity.getClass());
			}else {
				System.err.println("--ContactReflection.java setRootActivity error ");
			}
		}
	}
}
