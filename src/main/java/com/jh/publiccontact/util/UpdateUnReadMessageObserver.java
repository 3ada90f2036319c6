package com.jh.publiccontact.util;

import com.jh.common.bean.ContextDTO;
import com.jh.eventControler.EventControler;
import com.jh.publiccontact.db.ContactDetailHelperNew;
import com.jh.publiccontact.event.ContactTotalCountUnReadMsgEvent;
import com.jh.reddotcomponent.manager.RedDotDataManager;
import com.jh.reddotcomponentinterface.model.RedDotNumModel;

/**
 * 重新统计当前用户的未读数（聊天消息加上各组件通过 ContactTotalCountUnReadMsgEvent 补充的数量），
 * 并更新底部菜单上的消息数。
 */
public class UpdateUnReadMessageObserver {
	private static UpdateUnReadMessageObserver manager = new UpdateUnReadMessageObserver();

	private UpdateUnReadMessageObserver() {
	}

	public static UpdateUnReadMessageObserver getManager() {
		return manager;
	}

	public void updateMessage() {
		String userId = ContextDTO.getCurrentUserId();
		int unRead = ContactDetailHelperNew.getInstance().queryCount("logined_userid = ? and read_status = ?",
				new String[] { userId, String.valueOf(ContactDetailHelperNew.getInstance().messageUnRead) }, null,
				null, null, null, null);
		ContactTotalCountUnReadMsgEvent event = new ContactTotalCountUnReadMsgEvent("", 0);
		event.setUserId(userId);
		event.setNumber(unRead);
		EventControler.getDefault().post(event);
		RedDotNumModel numModel = new RedDotNumModel();
		numModel.setNum(event.getNumber());
		numModel.setHideNum(event.getNumber() <= 0);
		RedDotDataManager.getInstance().addRedNum("message", "contactmenu", numModel);
	}
}
