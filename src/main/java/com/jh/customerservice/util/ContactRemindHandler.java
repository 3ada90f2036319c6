/*
 * Raises new-message red dots when chat messages arrive. As an eagerly created single observer, it
 * reacts to any batch, without reading its contents, by adding a count-hidden red dot under the
 * message group for two keys.
 */
package com.jh.customerservice.util;

import com.jh.publiccomtactinterface.MessageObserver;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.reddotcomponent.manager.RedDotDataManager;
import com.jh.reddotcomponentinterface.model.RedDotNumModel;

import java.util.List;

/**
 * 通讯录提示处理类
 */
public class ContactRemindHandler implements MessageObserver<ChatMsgEntity> {

	private ContactRemindHandler() {

	}

	private static ContactRemindHandler instance = new ContactRemindHandler();

	public static ContactRemindHandler getInstance() {
		return instance;
	}

	/**
	 * Always returns false, whatever the list holds.
	 */
	@Override
	public boolean onMessage(List<ChatMsgEntity> newlyContacts) {
		sentRedPoint();
		return false;
	}

	private void sentRedPoint(){
		RedDotNumModel redDotNumModel = new RedDotNumModel();
		redDotNumModel.setHideNum(true);
		RedDotDataManager.getInstance().addRedNum("message", "revelations",
				redDotNumModel);
		RedDotDataManager.getInstance().addRedNum("message", "contactmenu",
				redDotNumModel);
	}
}
