/*
 * Stores a chat entity through two database helpers, then posts a ContactUpdateNewlyContactEvent
 * on the default EventControler so listeners learn of it.
 */
package com.jh.publiccontact.impl;

import com.jh.eventControler.EventControler;
import com.jh.publiccomtactinterface.InsertData2Contact;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccontact.db.ContactDetailHelperNew;
import com.jh.publiccontact.db.PublicDBOperator;
import com.jh.publiccontact.event.ContactUpdateNewlyContactEvent;

public class Insert2ContactImpl implements InsertData2Contact{

	@Override
	public void insert2Contact(ChatMsgEntity chatMsgEntity) {
		// A null entity is ignored: nothing is written and no event is posted.
		if(null != chatMsgEntity) {
			String where = "logined_userid=? and msgid =? and user_status =? ";
			// The int user status becomes a string by concatenation, for example 2 becomes "2".
			String[] whereArgs = new String[] {chatMsgEntity.getUserid(), chatMsgEntity.getMsgid(),chatMsgEntity.getUserStatus()+""};
			ContactDetailHelperNew.getInstance().insert(chatMsgEntity, where, whereArgs, null, null, null, null, null);
			PublicDBOperator.getInstance().insert(chatMsgEntity);
			// Posted only after both insert calls return.
			ContactUpdateNewlyContactEvent event = new ContactUpdateNewlyContactEvent("", 0);
			event.setEntity(chatMsgEntity);
			EventControler.getDefault().post(event);
		}
	}
}
