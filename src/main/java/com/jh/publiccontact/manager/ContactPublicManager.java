/*
 * A single shared object that returns settings, init, user-status and chat-start interfaces; each
 * getter simply returns a utility class's getInstance result, so it keeps no state of its own
 * besides the singleton.
 */
package com.jh.publiccontact.manager;

import com.jh.publiccomtactinterface.CCStartChatInterface;
import com.jh.publiccomtactinterface.ContactInitInterface;
import com.jh.publiccomtactinterface.ContactUpdateUserStatusInterface;
import com.jh.publiccomtactinterface.IContactPublicManager;
import com.jh.publiccomtactinterface.SettingInterface;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.publiccontact.util.ContactInitTool;
import com.jh.publiccontact.util.StartActivityUtils;
import com.jh.publiccontact.util.UpdateUserStatusTool;

/**
 * 供其他插件调用
 */

public class ContactPublicManager implements IContactPublicManager {
	
	private static ContactPublicManager mInstance = null;
	
	/**
	 * Checks for null before taking the class lock and again inside it, so concurrent first calls
	 * build only one instance while later calls skip locking.
	 */
	public static ContactPublicManager getInstance() {
		if (mInstance == null) {
			synchronized (ContactPublicManager.class) {
				if (mInstance == null) {
					mInstance = new ContactPublicManager();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private ContactPublicManager(){}
	
	@Override
	public SettingInterface getSettingInterface() {
		return AdvertiseSetting.getInstance();
	}

	@Override
	public ContactInitInterface getContactInitInterface() {
		return ContactInitTool.getInstance();
	}

	@Override
	public ContactUpdateUserStatusInterface getContactUpdateUserStatusInterface() {
		return UpdateUserStatusTool.getInstance();
	}

	@Override
	public CCStartChatInterface getCCStartChatInterface() {
		return StartActivityUtils.getInstance();
	}

}
