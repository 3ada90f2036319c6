/*
 * Handles events from a message center and a contact search component, opening chat or contact
 * screens and answering searches from the local user and chat DAOs. onEventSync builds SearchItem
 * lists keyed by a group label and sets that same label as each item's belongGroup.
 * onEvent(ContactSearchItemClickEvent) later switches on that label and parses the item's JSON
 * with the matching class. The labels and JSON payloads written by the search must therefore match
 * what the click handler expects. The context comes from AppSystem and the login user id from
 * ILoginService.
 */
package com.jh.ccp;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.jh.ccp.activity.ChatActivity;
import com.jh.ccp.activity.ContactDetailsActivity;
import com.jh.ccp.bean.MessageSummary;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.ChatContentDao;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.message.CCPMsgToMsgCenterHelper;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginAPPTypeManager;
import com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterInitEvent;
import com.jh.publiccomtactinterface.event.ContactSearchItemClickEvent;
import com.jh.publiccontact.activity.ContactSearchActivity;
import com.jh.publiccontact.domain.SearchItem;
import com.jh.publiccontact.event.ContactSearchEvent;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterReceiver {

	/**
	 * Returns true once the JSON parses into a MessageSummary, whether or not a chat was opened.
	 * Any exception from parsing or from starting the activity is printed and yields false.
	 */
	public boolean onEventPostPro(BusinessMessageClickEvent event) {
		boolean ret = false;
		try {
			MessageSummary message = GsonUtil.parseMessage(
					event.getJson(), MessageSummary.class);
			int type = message.getChattype();
			String chatId = message.getChatid();
			// A null or empty chat id skips the chat screen.
			if (!TextUtils.isEmpty(chatId)) {
				ChatActivity.startChatActivity(event.getContext(), type, chatId);
			}
			// the click counts as handled even when there is no chat id
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	public void onEvent(MessageCenterInitEvent event) {
	}

	/**
	 * Returns null when the user identity is anything but 2. Returns an empty map when the event
	 * is null or its tag is neither 1 nor 2. Tag 1 searches users. Tag 2 searches chat messages:
	 * inside one chat when the event carries JSON, otherwise as per-chat match counts across all
	 * chats.
	 */
	public Map<String, List<SearchItem>> onEventSync(ContactSearchEvent event) {
		Map<String, List<SearchItem>> items = new HashMap<String, List<SearchItem>>();
		List<SearchItem> searchItems = new ArrayList<SearchItem>();
		List<SearchItem> searchItems_discuss = new ArrayList<SearchItem>();
		if(event != null){
			int identy = LoginAPPTypeManager.getInstance().getUserIdentitySync();
			if (identy != 2) {
				return null;
			}else{
				String text = event.getSearchStr();
				if (event.getTag() == 1) {
					// search record
					UserInfoDao useDao = UserInfoDao.getInstance(AppSystem
							.getInstance().getContext());
					// Each matching user becomes an item with its name highlighted against the
					// search text and the whole UserInfoDTO serialized as JSON, which the click
					// handler parses back for the user id.
					List<UserInfoDTO> infos = useDao.getSpecialUserInfo(text);
					if (infos != null && infos.size() > 0) {
						searchItems.clear();
						for (UserInfoDTO info : infos) {
							SearchItem item = new SearchItem();

							String name = info.getName();

							item.setTitle(name);

							item.setHeadPic(info.getHeaderIcon());

							SpannableStringBuilder builder = ContactSearchActivity.highlight(name, text);
							item.setmSpannableStringBuilder(builder);
							item.setBelongGroup("组织成员");
							item.setJson(GsonUtil.format(info));
							searchItems.add(item);
						}
					}
					// The key is put even when no user matched, so the caller gets an empty list
					// rather than a missing group.
					items.put("组织成员", searchItems);
				} else if (event.getTag() == 2) {
					String json = event.getJson();
					if (json != null) {
						// The event JSON identifies the chat to search within, and its chat type
						// and from id narrow the DAO query.
						ChatEntity chatEntity = GsonUtil.parseMessage(
								json, ChatEntity.class);

						ChatContentDao dao = ChatContentDao
								.getInstance(AppSystem.getInstance().getContext());
						List<ChatEntity> chatEntitys_searchCount = dao
								.getChatEntitysByStr(ILoginService.getIntance()
										.getLoginUserId(), text,
										chatEntity.getChattype(), chatEntity.getFromid());

						searchItems.clear();

						for (ChatEntity chat : chatEntitys_searchCount) {
							SearchItem item = new SearchItem();
							String name = chat.getName();
							item.setTitle(name);
							
							String content = chat.getContent();
							item.setContent(content);

							// The message content, not the name, is highlighted, because each item
							// here is one matching message.
							SpannableStringBuilder builder = ContactSearchActivity
									.highlight(content, text);
							item.setmSpannableStringBuilder(builder);

							// Type 1 uses the sender's header icon. Other types build a minimal
							// MessageSummary with chat id, type and owner id so the helper can
							// produce the head picture.
							if (chatEntity.getChattype() == 1) {
								// content
								item.setHeadPic(chat.getHeaderIcon());

								/*
								 * 此搜索项属于哪个分类
								 */
								item.setBelongGroup("组织沟通消息");

							} else {

								MessageSummary summary = new MessageSummary();
								summary.setChatid(chat.getChatid());
								summary.setChattype(chat.getChattype());
								summary.setOwnerid(chat.getOwnerid());
								item.setHeadPic(CCPMsgToMsgCenterHelper
										.GetMessageBitmapHead(AppSystem.getInstance()
												.getContext(), summary));

								item.setBelongGroup("讨论组沟通消息");
							}

							// The serialized ChatEntity supplies chat id, type and message id to
							// startChatActivityForSearch when the item is clicked.
							item.setJson(GsonUtil.format(chat));
							searchItems.add(item);

						}

						// All items go under one key chosen by the searched chat's type, which
						// matches the belongGroup each item got in the loop.
						if (chatEntity.getChattype() == 1) {
							items.put("组织沟通消息", searchItems);
						} else {
							items.put("讨论组沟通消息", searchItems);
						}

					} else {
						// searchCount

						ChatContentDao dao = ChatContentDao
								.getInstance(AppSystem.getInstance().getContext());
						// The last argument selects the chat kind: 1 here for the first group, 0
						// below for the discussion group. Each result's message count becomes its
						// content, so a count of 3 yields text starting with "3".
						List<ChatEntity> chatEntitys_searchCount = dao
								.getChatEntitys_searchCount(ILoginService
										.getIntance().getLoginUserId(), text, 1);

						searchItems.clear();
						for (ChatEntity chat : chatEntitys_searchCount) {
							SearchItem item = new SearchItem();
							String name = chat.getName();
							item.setTitle(name);
							item.setContent(chat.getMessageCount() + "条相关记录");
							item.setHeadPic(chat.getHeaderIcon());
							item.setBelongGroup("组织沟通消息");
							item.setJson(GsonUtil.format(chat));
							searchItems.add(item);
						}
						items.put("组织沟通消息", searchItems);

						List<ChatEntity> chatEntitys_searchCount_discuss = dao
								.getChatEntitys_searchCount(ILoginService
										.getIntance().getLoginUserId(), text, 0);
						// A separate list is needed because searchItems is already stored under
						// the first key, and clearing it would empty that group.
						searchItems_discuss.clear();
						for (ChatEntity chat : chatEntitys_searchCount_discuss) {
							SearchItem item = new SearchItem();
							String name = chat.getName();
							item.setTitle(name);
							item.setContent(chat.getMessageCount() + "条相关记录");

							MessageSummary summary = new MessageSummary();
							summary.setChatid(chat.getChatid());
							summary.setChattype(chat.getChattype());
							summary.setOwnerid(chat.getOwnerid());
							item.setHeadPic(CCPMsgToMsgCenterHelper
									.GetMessageBitmapHead(AppSystem.getInstance()
											.getContext(), summary));

							item.setBelongGroup("讨论组沟通消息");
							item.setJson(GsonUtil.format(chat));
							searchItems_discuss.add(item);
						}
						items.put("讨论组沟通消息", searchItems_discuss);
					}

				}
			}
		}
		
		return items;
	}

	/**
	 * Dispatches on the clicked item's belongGroup. The member label opens contact details for the
	 * parsed user id. Either chat label opens the chat at the item's message id. Any other label
	 * does nothing.
	 */
	public void onEvent(ContactSearchItemClickEvent event) {
		try {
			if (event!=null) {
				 String belongGroup= event.getBelongGroup();
				 String json=event.getJson();
				 if (belongGroup!=null&&belongGroup.equals("组织成员")) {
					 UserInfoDTO userInfo=GsonUtil
							 .parseMessage(json, UserInfoDTO.class);
					 Bundle bundle = new Bundle();
					 // The bundle maps "contact_details" to the name of the key that holds the
					 // user id, and that key to the id itself.
					 bundle.putString("contact_details",
								"contact_details_id");
					 bundle.putString("contact_details_id",
							 userInfo.getUserId());
						ContactDetailsActivity.startActivity(AppSystem
								.getInstance().getContext(), bundle);
						return;
				}else if ((belongGroup!=null&&belongGroup.equals("组织沟通消息")) ||
						(belongGroup!=null&&belongGroup.equals("讨论组沟通消息"))) {
					
					 // Failures in the chat branch are caught and printed here. The outer catch
					 // handles only GsonUtil.JSONException, which can come from the member branch.
					 try {
						 ChatEntity chatEntity=GsonUtil
								 .parseMessage(json, ChatEntity.class);
							int type =  chatEntity.getChattype();
							String chatId =  chatEntity.getChatid();
							// Without a chat id, no screen is opened.
							if (TextUtils.isEmpty(chatId)) {
								
							} else {
								ChatActivity.startChatActivityForSearch(AppSystem
										.getInstance().getContext(), type, chatId,
										chatEntity.getMessageid(),
										true);
								
							}
						} catch (Exception e) {
							e.printStackTrace();
							
						}
					
					 
				}
				
			}
			return;
		} catch (GsonUtil.JSONException e) {
			e.printStackTrace();
		}
		
	}
}
