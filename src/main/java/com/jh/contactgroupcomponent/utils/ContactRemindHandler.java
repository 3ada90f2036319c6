/*
 * Eagerly created singleton that reacts to incoming chat messages and to group notices by marking
 * two red-dot entries under the "message" category again, with the count hidden. Both observer
 * callbacks funnel into the same private routine, so either event produces identical badge updates
 * and neither reads the event data it receives.
 */
package com.jh.contactgroupcomponent.utils;

import com.jh.contactgroupcomponentinterface.IGroupNoticeNotify;
import com.jh.contactgroupcomponentinterface.model.GroupNoticeMessage;
import com.jh.publiccomtactinterface.MessageObserver;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.reddotcomponent.manager.RedDotDataManager;
import com.jh.reddotcomponentinterface.model.RedDotNumModel;

import java.util.List;

/**
 * 通讯录提醒处理类
 *
 *
 */
public class ContactRemindHandler implements MessageObserver<ChatMsgEntity>, IGroupNoticeNotify {

	private static ContactRemindHandler instance = new ContactRemindHandler();

	private ContactRemindHandler() {

	}

	public static ContactRemindHandler getInstance() {
		return instance;
	}

	@Override
	public boolean onMessage(List<ChatMsgEntity> result) {
		sentRedPoint();
		// Always reports false to the caller, whatever the list holds; the messages themselves are
		// never read.
		return false;
	}

	/**
	 * 重新发送显示点点
	 */
	private void sentRedPoint(){
		RedDotNumModel redDotNumModel = new RedDotNumModel();
		// With the number hidden, the badge is a plain marker rather than a count.
		redDotNumModel.setHideNum(true);
		RedDotDataManager.getInstance().addRedNum(
				"message", "revelations", redDotNumModel);
		// The same model instance is passed for both keys, so both entries get identical settings.
		RedDotDataManager.getInstance().addRedNum(
				"message", "contactmenu", redDotNumModel);
	}
	
	@Override
	public void groupNoticeNotify(GroupNoticeMessage message) {
		sentRedPoint();
	}

}
