/*
 * Background task that stores one chat message in the contact detail table. The constructor keeps
 * a clone, so the caller's later changes to the message don't reach the stored row. doTask inserts
 * the clone, keyed by logged-in user, message id and user status.
 */
package com.jh.publiccontact.util;

import com.jh.app.util.BaseTask;
import com.jh.exception.JHException;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccontact.db.ContactDetailHelperNew;

public class ContactDetailThread extends BaseTask {
	private ChatMsgEntity chatMsgEntity;

	public ContactDetailThread(final ChatMsgEntity chatMsgEntity) {
		try {
			// If cloning fails, the field stays null and doTask writes nothing.
			this.chatMsgEntity = (ChatMsgEntity) chatMsgEntity.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void doTask() throws JHException {
		if (chatMsgEntity != null) {
			String where = "logined_userid=? and msgid =? and user_status =? ";
			String wheres[] = { chatMsgEntity.getUserid(), chatMsgEntity.getMsgid(),
					"" + chatMsgEntity.getUserStatus() };
			ContactDetailHelperNew.getInstance().insert(chatMsgEntity, where, wheres,
					null, null, null, null, null);
		}
	}
}
