package com.jh.publiccomtactinterface;

/**
 * 通讯录的设置操作
 * 
 */
public interface SettingInterface {

	public static final String SettingInterface ="SettingInterface";
	/***
	 * 设置首页
	 * @param cls
	 */
	public void setHomePaper(Class<?> cls);
	
	/***
	 * 是否有新的消息
	 * @return
	 */
	public boolean hasNewMessage(String containTextMark);
	
	/***
	 * 是否震动
	 * @return
	 */
	public boolean isNotifyVibrate(String defaultVibrate);

	public void setIsNotifyVibrate(String userId, boolean vibrationFlg);
	
	/***
	 * 设置是否声音
	 */
	public void setIsNotifySound(String userId, boolean soundFlg);
	
	public  void setIsNotifyShow(String userId, boolean messageFlg);
	
	public boolean isNotifySound(String defaultSound);
	
	public boolean isNotifyShow(String defaultShow);
}
