package com.jh.publiccomtactinterface;

public interface IContactPublicManager {
	public static final String InterfaceName = "IContactPublicManager";
	
	/**
	 * 获取聊天启动接口
	 * 
	 * @return
	 */
	public CCStartChatInterface getCCStartChatInterface();
	
	/***
	 * 未读同步接口
	 * @return
	 */
	public ContactUpdateUserStatusInterface getContactUpdateUserStatusInterface();
	
	public ContactInitInterface getContactInitInterface();
	
	public SettingInterface getSettingInterface();
	
}
