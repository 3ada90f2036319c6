package com.jh.publiccomtactinterface;

import android.content.Context;

/**
 * 通讯录的初始化操作
 * 
 */
public interface ContactInitInterface {

	public static final String ContactInitInterface ="ContactInitInterface";
	
	/***
	 * 联系人的销毁操作
	 */
	public abstract  void destoryContactHandler(Context context);
	
	/***
	 * 联系人初始化操作
	 * @param context
	 * @param servicecls       --  服务
	 * @param cls
	 * @param msgNotifyImgId   --  消息图标
	 */
	public abstract void initContact(Context context, Class<?> servicecls, 
		Class<?> cls, int msgNotifyImgId);
	
	/***
	 * 在application的oncreate时候进行联系人的初始化
	 * 
	 * @param context
	 * @param cls
	 * @param msgNotifyImgId
	 */
	public abstract void initInApplicationOnCreate(final Context context, final Class<?> cls, final int msgNotifyImgId);
	
	
}
