/*
 * Stores an incoming chat entity in the local chat table, then rebuilds that chat's summary row
 * from whatever the DAO now returns as the newest entry for the logged-in user and chat id. When a
 * newest entry exists, its fields go into a MessageSummary whose title comes from the group table,
 * the row is updated, and the entry is posted to the message center. When none exists, the summary
 * row is deleted. Any exception is printed and swallowed, so callers get no failure signal.
 */
package com.jh.ccp.impl;

import android.text.TextUtils;

import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.ccp.bean.MessageSummary;
import com.jh.ccp.dao.ChatContentDao;
import com.jh.ccp.dao.GroupDao;
import com.jh.ccp.dao.SummaryDao;
import com.jh.ccp.message.CCPMsgToMsgCenterHelper;
import com.jh.chatPlatformInterface.interfaces.InsertData2WeiChat;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;

import java.util.Date;

public class Insert2WeichatImpl implements InsertData2WeiChat {

	@Override
	public void insert2Weichat(ChatEntity entity) {
		try {
			// The insert runs before the newest-entry lookup below so that the lookup can see the
			// entity just added.
			ChatContentDao.getInstance(AppSystem.getInstance().getContext())
					.addChatContent(entity);
			ChatContentDao chatContentDao = ChatContentDao.getInstance(AppSystem
					.getInstance().getContext());
			SummaryDao summaryDao = SummaryDao.getInstance(AppSystem.getInstance().getContext());
			// The result can be any entity the DAO treats as last for this user and chat, not
			// necessarily the one just inserted.
			ChatEntity newestEntity = chatContentDao.getLastChatEntity(ILoginService.getIntance().getLoginUserId(),entity.getChatid());
			if (newestEntity != null) {
				String content = newestEntity.getContent();
				int filetype = newestEntity.getFiletype();
				String fromid = newestEntity.getFromid();
				int isfail = newestEntity.getIsfail();
				Date date = newestEntity.getDate();
				// Content, sender, date and state come from the newest entry, while the chat id
				// and chat type come from the inserted entity.
				MessageSummary messageSummary = initSummary(isfail, filetype,
						fromid, content, date, entity.getChatid(),entity.getChattype());
				summaryDao.updateMessageSummary(messageSummary);
				CCPMsgToMsgCenterHelper.MSGToMSGCenter(AppSystem.getInstance().getContext(), newestEntity, 1);
			}else
			{
				// With no entry left for this chat, the summary row is removed so no stale preview
				// remains.
				summaryDao.deleteMessageSummary(ILoginService.getIntance()
						.getLoginUserId(), entity.getChatid());
			}			  
		} catch (Exception e) {
			e.printStackTrace();
		}				
	}
	
	/**
	 * The chatitle parameter is the chat id, used both as the summary id and as the group lookup
	 * key. The state is copied from isfail, and the top date equals the message date.
	 */
	private MessageSummary initSummary(int isfail, int filetype, String fromid,
			String conent, Date date, String chatitle,int chattype) {

		GroupInfoDTO gDto = GroupDao.getInstance(
				AppSystem.getInstance().getContext()).findGroup(
				ILoginService.getIntance().getLoginUserId(), chatitle);
		MessageSummary messageSummary = new MessageSummary();
		messageSummary.setChatid(chatitle);
		messageSummary.setOwnerid(ILoginService.getIntance().getLoginUserId());
		messageSummary.setChattype(chattype);
		messageSummary.setFromid(fromid);
		messageSummary.setMessageDate(date);
		messageSummary.setFiletype(filetype);
		messageSummary.setContent(conent);
		messageSummary.setState(isfail);
		messageSummary.setTopDate(date);	
		// A non-empty group name wins. Otherwise the fixed fallback title is set only for file
		// type 0. For example, file type 2 with no group row leaves the title unset.
		if (gDto != null) {
			String groupName = gDto.getGroupName();
			if (!TextUtils.isEmpty(groupName)) {
				messageSummary.setChatTitle(groupName);
			} else {
				if (filetype == 0) {
					messageSummary
							.setChatTitle("\u8ba8\u8bba\u7ec4");
				}				
			}
		} else {
			if (filetype == 0) {
				messageSummary.setChatTitle("\u8ba8\u8bba\u7ec4");
			}
		}
		return messageSummary;

	}
	
}
