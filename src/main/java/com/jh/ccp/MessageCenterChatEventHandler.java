/*
 * Links local chat storage to the message center. A delete event removes one chat's summary and
 * stored messages. A query event turns the current user's stored chat summaries into
 * message-center entries, split into a group list and a one-to-one list. Before each summary is
 * converted, setSummaryValue fills in its title, header, sender prefix and audio read flag from
 * the user, group and chat-content tables. All lookups go through DAO singletons built on the
 * application context captured in the constructor.
 */
package com.jh.ccp;

import android.content.Context;
import android.text.TextUtils;

import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.ccp.bean.MessageSummary;
import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.ChatContentDao;
import com.jh.ccp.dao.GroupDao;
import com.jh.ccp.dao.SummaryDao;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.message.CCPMsgToMsgCenterHelper;
import com.jh.ccp.utils.EmojiUtil;
import com.jh.ccp.utils.StoreUtils;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.LoginAPPTypeManager;
import com.jh.messagecentercomponentinterface.event.MessageCenterDeleteEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterQueryDataEvent;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterChatEventHandler {
	private String code = "";
	private Context mContext;

	public MessageCenterChatEventHandler(String code) {
		// A null code is stored as empty. The context comes from AppSystem, not from the caller.
		this.code = code == null ? "" : code;
		mContext = AppSystem.getInstance().getContext();
	}

	/**
	 * Returns true only when the JSON parses and has both an owner id and a chat id. The summary
	 * is deleted before the chat contents, so if the second delete throws, the summary is already
	 * gone and false is returned.
	 */
	public boolean onEventPostPro(MessageCenterDeleteEvent businessChatMap) {
		boolean isSuccess = false;
		try {
			MessageSummary summary = GsonUtil.parseMessage(businessChatMap.getJson(), MessageSummary.class);
			if (summary != null && !TextUtils.isEmpty(summary.getOwnerid()) && !TextUtils.isEmpty(summary.getChatid())) {
				SummaryDao.getInstance(mContext).deleteHeadChatMessageSummary(summary.getOwnerid(),summary.getChatid());
				ChatContentDao.getInstance(mContext).deletChatContents(summary.getOwnerid(),summary.getChatid());
				isSuccess = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

        return isSuccess;
	}

	/**
	 * Returns null, not an empty map, when there is no group map, when the identity is not
	 * IU_CUSTOMER_NPC, when neither chat code was requested, or when no summaries are stored.
	 */
	public Map<String, List<BusinessMessageDTO>> onEventSync(MessageCenterQueryDataEvent event) {
		Map<String, BusinessGroupDTO> code_Group = event.getCode_Group();

		if (code_Group == null)
			return null;
		Map<String, List<BusinessMessageDTO>> code_list = new HashMap<String, List<BusinessMessageDTO>>();
		if (LoginAPPTypeManager.getInstance().getUserIdentitySync() != Constants.IU_CUSTOMER_NPC) {
			return null;
		}
		if (code_Group.containsKey("weiChatSingleMsg") || code_Group.containsKey("weiChatGroupMsg")) {
			// 查询当前用户的会话摘要
			SummaryDao dao = SummaryDao.getInstance(mContext);
			List<MessageSummary> summaryList = dao.findMessageSummarys(OrgUserInfoDTO
					.getInstance().getUserId());
			if (summaryList == null || summaryList.isEmpty())
				return null;
			// Sorted by MessageSummary's own ordering, which sets the order of both output lists.
			Collections.sort(summaryList);
			List<BusinessMessageDTO> lists_group = new ArrayList<BusinessMessageDTO>();
			List<BusinessMessageDTO> lists_single = new ArrayList<BusinessMessageDTO>();
			for (MessageSummary messageSummary : summaryList) {
				// Fills in the summary before it is serialized, so the JSON in businessJson
				// carries the derived title and header.
				setSummaryValue(messageSummary);
				BusinessMessageDTO message = new BusinessMessageDTO();
				message.setBusinessJson(GsonUtil.format(messageSummary));
				message.setLoginUserId(ContextDTO.getCurrentUserId());
				message.setMessageId(Constants.WX_MESSAGE_ID_PREFIX+messageSummary.getChatid());
				message.setMessageContent(EmojiUtil.getInstace().getEmojiToMSGCenter(messageSummary.getContent()));
				message.setMessageHead(messageSummary.getHeader());
				message.setMessageName(messageSummary.getChatTitle());
				// This line reads the summary's date without a null check, and nothing in this
				// method catches what it throws.
				message.setMessageTime(messageSummary.getMessageDate()
						.getTime());
				message.setMessageType(CCPMsgToMsgCenterHelper.changeChatFileTypeToMSGType(messageSummary.getFiletype()));
				message.setDefaultId(R.drawable.default_org_head);
				message.setMessageBitmapHead(CCPMsgToMsgCenterHelper.GetMessageBitmapHead(mContext,
						messageSummary));
				// An entry is kept only if its code is in the request map; for example, a request
				// with only weiChatSingleMsg drops every group summary.
				if (messageSummary.getChattype() == 0) {
					message.setBusinessCode("weiChatGroupMsg");
					BusinessGroupDTO businessGroupDTO = code_Group.get("weiChatGroupMsg");
					if (businessGroupDTO != null) {
						String sessionId = businessGroupDTO.getSessionId();
						message.setParentId(sessionId);
						lists_group.add(message);
					}
				} else {
					message.setBusinessCode("weiChatSingleMsg");
					BusinessGroupDTO businessSingle = code_Group .get("weiChatSingleMsg");
					if (businessSingle != null) {
						String sessionId = businessSingle.getSessionId();
						message.setParentId(sessionId);
						lists_single.add(message);
					}
				}
			}
			// Once this block runs, both keys are always put, even with empty lists, so a caller
			// that asks for one code also gets the other key.
			code_list.put("weiChatGroupMsg", lists_group);
			code_list.put("weiChatSingleMsg", lists_single);
		}
		
		if (code_list.isEmpty()){
			return null;
		}
		return code_list;
	}
	private void setSummaryValue(MessageSummary summary) {
		int chattype = summary.getChattype();
		int filetype = summary.getFiletype();
		String chatid = summary.getChatid();
		// Summaries that have a scene type are returned unchanged.
		if(TextUtils.isEmpty(summary.getSceneType())){
			if (chattype == 0) { // 团聊显示群聊人名
				String fromId = summary.getFromid();
				// The sender name gets a trailing colon for display, e.g. X becomes X:. This step
				// is skipped when the sender id equals the chat id, and fromName is left as it was
				// if the sender is not in the user table.
				if (!TextUtils.isEmpty(fromId) && !fromId.equals(chatid)) {
					UserInfoDao userDao = UserInfoDao.getInstance(mContext);
					UserInfoDTO userInfoDTO = userDao.getUserInfo(fromId);
					if (userInfoDTO != null) {
						String name = userInfoDTO.getName();
						if (!TextUtils.isEmpty(name)) {
							name += ":";
							summary.setFromName(name);
						} else {
							summary.setFromName("");
						}
					}
				}
				GroupInfoDTO group = GroupDao.getInstance(mContext).findGroup(OrgUserInfoDTO
						.getInstance().getUserId(), chatid);
				if (group != null) {
					// The group's members value becomes the header.
					summary.setHeader(group.getMembers());
					String groupName = group.getGroupName();
					// An unnamed group takes the manager's name plus the group suffix string, or
					// the generic group label when the manager is missing or has no name.
					if (TextUtils.isEmpty(groupName)) {
						String managerId = group.getManagerid();
						UserInfoDao dao = UserInfoDao.getInstance(mContext);
						UserInfoDTO manager = dao.getUserInfo(managerId);
						groupName = manager != null ? manager.getName() : null;
						if (TextUtils.isEmpty(groupName)) {
							groupName = mContext.getString(R.string.str_group_contact);
						} else {
							groupName += mContext.getString(R.string.str_the_group);
						}
					}
					summary.setChatTitle(groupName);
				} else {
					summary.setChatTitle(mContext.getResources().getString(R.string.str_empty_name));
					summary.setHeader("");
				}
			} else {
				UserInfoDao userDao = UserInfoDao.getInstance(mContext);
				UserInfoDTO userInfo = userDao.getUserInfo(chatid);
				if (userInfo != null) {
					String name = userInfo.getName();
					String url = userInfo.getHeaderIcon();
					summary.setChatTitle(name);
					summary.setHeader(url);
				} else {
					summary.setChatTitle(mContext.getResources().getString(R.string.str_empty_name));
					summary.setHeader("");
				}
				// Runs after the user lookup, so for the company id the stored logo name and URL
				// overwrite what the user table gave.
				if(chatid.equals(Constants.COMPANY_NUMBER_ID)){
					String name = StoreUtils.getInstance().getLogoName(mContext, OrgUserInfoDTO.getInstance().getUserId());
					String url = StoreUtils.getInstance().getLogoUrl(mContext, OrgUserInfoDTO.getInstance().getUserId());
					summary.setChatTitle(name);
					summary.setHeader(url);
				}
			}
			// Only audio messages query the chat content table. readAudio takes the result of
			// findUReadAudio for this owner, chat, sender and timestamp, and every other message
			// type gets false.
			if (filetype == Constants.MES_AUDIO) {
				boolean isRead = ChatContentDao
						.getInstance(mContext)
						.findUReadAudio(OrgUserInfoDTO.getInstance().getUserId(),
								summary.getChatid(), summary.getFromid(),
								summary.getMessageDate().getTime());
				if (isRead) {
					summary.setReadAudio(true);
				} else {
					summary.setReadAudio(false);
				}
			} else {
				summary.setReadAudio(false);
			}
		}
	}
}
