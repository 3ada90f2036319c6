/*
 * Converts a friend notice into a session-list record. It copies the time, avatar, content, id and
 * friend name, and stamps the record with the current login user, the app id, message type 1 and
 * the fixed scene type for friend notices.
 */
package com.jh.contactfriendcomponent.utils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.contactfriendcomponent.model.FriendNotice;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;

public class FriendNotice2NewlyContactsDto {
	public static NewlyContactsDto friendNotice2NewlyContactsDTO(FriendNotice message){
		NewlyContactsDto session = new NewlyContactsDto();
		session.setDate(message.getMessageTime());
		session.setHeadsculpture(message.getFriendHead());
		session.setLoginUserId(ILoginService.getIntance().getLastUserId());
		session.setMsgContent(message.getNoticeContent());
		session.setMsgId(message.getNoticeId());
		session.setMsgType(1);
		session.setName(message.getFriendName());
		// The read flag is the inverse of readState equalling 1: readState 1 gives read false, and
		// any other value, such as 0, gives true.
		session.setRead(message.getReadState()!=1);
		session.setSceneType("friend_notice_message");
		session.setUserAppId(AppSystem.getInstance().getAppId());
		return session;
	}
}
