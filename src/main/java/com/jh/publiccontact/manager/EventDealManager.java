/*
 * Routes event-bus events to contact-message database work: marking messages read, saving
 * recent-contact rows, loading a conversation's first page, searching stored messages and opening
 * the detail screen from a search hit. Most handlers branch on the "system_msg" scene and one
 * fixed scene id, and do no database work for other scene ids. getSession turns a stored
 * ChatMsgEntity into a NewlyContactsDto, and msg2BusinessMessage turns that into a
 * BusinessMessageDTO, which the recent-contact handler posts inside a MessageNotifyEvent. The
 * singleton keeps lazily created GtoUserDetail and RemindService objects that later events reuse.
 */
package com.jh.publiccontact.manager;

import android.app.Activity;
import android.content.ContentValues;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.application.TerminateEvent;
import com.jh.common.bean.ContextDTO;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.MessageCenterInitEvent;
import com.jh.messagecentercomponentinterface.event.MessageNotifyEvent;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.publiccomtactinterface.event.ContactSearchItemClickEvent;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccontact.activity.ContactDetailActivity;
import com.jh.publiccontact.activity.ContactSearchActivity;
import com.jh.publiccontact.db.ContactDetailHelperNew;
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.jh.publiccontact.db.PublicDBOperator;
import com.jh.publiccontact.domain.SearchItem;
import com.jh.publiccontact.event.ContactDetailInitDataEvent;
import com.jh.publiccontact.event.ContactDetailOnDestroyEvent;
import com.jh.publiccontact.event.ContactSearchEvent;
import com.jh.publiccontact.event.ContactUpdateNewlyContactEvent;
import com.jh.publiccontact.event.ContantGetFirstPageDataEvent;
import com.jh.publiccontact.event.UpdateUnReadMessageEvent;
import com.jh.publiccontact.interfaces.model.EventHandler;
import com.jh.publiccontact.util.ContactInitTool;
import com.jh.publiccontact.util.FaceConversionUtil;
import com.jh.publiccontact.util.GtoUserDetail;
import com.jh.publiccontact.util.MessageControler;
import com.jh.publiccontact.util.RemindService;
import com.jh.publiccontact.util.UserBasicInfoHelper;
import com.jh.templateinterface.event.OnCreateEvent;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件分发管理类
 */
public class EventDealManager {
	/**
	 * Shared instance, created on the first getInstance call.
	 */
	public static EventDealManager instance;
	/**
	 * Created on the first OnCreateEvent and reused by later ones.
	 */
	private RemindService remindService;
	/**
	 * Created and registered on the first MessageCenterInitEvent only, so repeated init events do
	 * not register a second copy.
	 */
	private GtoUserDetail gtoUserDetail;

	/**
	 * The outer null test skips the lock once the instance exists; the inner test stops two
	 * threads that both saw null from each building an instance.
	 */
	public static EventDealManager getInstance() {
		if (instance == null) {
			synchronized (EventDealManager.class) {
				if (instance == null) {
					instance = new EventDealManager();
				}
			}
		}
		return instance;
	}

    /**
     * 初始化消息中心eventHandler
     * @param event
     */
	public void onEvent(MessageCenterInitEvent event) {
		if (gtoUserDetail == null) {
			gtoUserDetail = new GtoUserDetail();
			EventControler.getDefault().register(gtoUserDetail);
		}
		// Unlike gtoUserDetail, a new handler is built and registered on every init event,
		// wrapping that event's message.
		MessageCenterEventHandler messageCenterEventHandler = new MessageCenterEventHandler(event.getMsg());
		EventControler.getDefault().register(messageCenterEventHandler);
	}

    /**
     * 更新未读消息
     * @param event
     */
	public void onEvent(UpdateUnReadMessageEvent event) {
		// 更新未读消息
		String sceneId = event.getSceneId();
		if ("system_msg".equals(sceneId)) {

			ContentValues values = new ContentValues();
			// Matching detail rows get read_status 0.
			values.put("read_status", 0);
			String where = "logined_userid = ? and (scene_type = ? or scene_type=?)  and  user_app_id = ? and  user_status = ?";
			String[] whereArgs = new String[] { event.getUserId(), sceneId, event.getRealScenceType(),event.getAppId(),String.valueOf(event.getToUserStatus()) };

			// Without a real scene type, the OR clause and its argument are dropped together, so
			// the placeholders and arguments stay four to four. With a real scene type of "x",
			// rows whose scene_type is "system_msg" or "x" match.
			if (TextUtils.isEmpty(event.getRealScenceType())) {
				where = "logined_userid = ? and scene_type = ? and  user_app_id = ? and  user_status = ?";
				whereArgs = new String[] { event.getUserId(), sceneId,event.getAppId(),String.valueOf(event.getToUserStatus()) };
			}
			ContactDetailHelperNew.getInstance().update(values, where, whereArgs, null);

		} else if ("1920af7d-2aae-416c-a5e7-bcd108f91455".equals(sceneId)) {

			ContentValues values = new ContentValues();
			values.put("read_status", 0);
			// For the fixed scene id the filter also needs from_id, so only rows from that sender
			// change; any other scene id updates nothing.
			String where = "logined_userid = ? and scene_type = ?  and  user_app_id = ? and  user_status = ? and  from_id = ? ";
			String[] whereArgs = new String[] { event.getUserId(), sceneId, event.getAppId(),String.valueOf(event.getToUserStatus()),
					event.getFromId() };
			ContactDetailHelperNew.getInstance().update(values, where, whereArgs, null);
		}
	}

    /**
     * 更新最近联系人
     * @param event
     */
	public void onEvent(ContactUpdateNewlyContactEvent event) {
		// 更新最近联系人与详细信息
		ChatMsgEntity entity = event.getEntity();
		if (entity != null) {
			String sceneType = entity.getSceneType();
			// Entities from other scene types are ignored entirely.
			if ("1920af7d-2aae-416c-a5e7-bcd108f91455".equals(sceneType) || "system_msg".equals(sceneType)) {
				entity.setRead(true);
				String where = "logined_userid=? and user_app_id=? and from_id=? and user_status=? ";
				String[] whereArgs = new String[] { entity.getUserid(), entity.getContactDTO().getUserAppId(),
						entity.getContactDTO().getUserid(), String.valueOf(entity.getUserStatus()) };
				// For system messages the where clause leaves out from_id, so the match covers
				// every sender for that user, app and status.
				if ("system_msg".equals(sceneType)) {
					where = "logined_userid=? and user_app_id=? and user_status=? ";
					whereArgs = new String[] { entity.getUserid(), entity.getContactDTO().getUserAppId(),
							String.valueOf(entity.getUserStatus()) };
				}
				NewlyContactsHelperNew.getInstance().insert(entity, where, whereArgs, entity.getSceneType(),null,null,null,null);

				// getSession returns null when the entity has no ContactDTO, which skips both
				// notifications.
				NewlyContactsDto msg = getSession(entity);
				if (msg != null) {
					EventHandler.notifyEvent(EventHandler.Event.onChatChanged, msg);
					List<BusinessMessageDTO> businessMessages = new ArrayList<BusinessMessageDTO>();
					BusinessMessageDTO businessMessage = msg2BusinessMessage(msg);
					businessMessages.add(businessMessage);
					// The notification carries exactly one business message, and its code is
					// chosen from the session's scene type.
					MessageNotifyEvent messageNotifyEvent = new MessageNotifyEvent("", 1);
					messageNotifyEvent.setBusinessMessages(businessMessages);
					String msgCode = "system_msg".equals(msg.getSceneType()) ? "system_message" : "single_chat_message";
					messageNotifyEvent.setMsgCode(msgCode);
					EventControler.getDefault().post(messageNotifyEvent);
				}

				// Tag 2 also deletes the stored detail rows, keyed by the current logged-in user
				// rather than the entity's user id. For "system_msg" the delete spans every row
				// with that user status; for the fixed scene id it narrows to the contact's app
				// and sender.
				if (event.getTag() == 2) {

					if ("system_msg".equals(sceneType)) {
						String detailWhere = "logined_userid=? and user_status = ?";
						String[] detailWhereArgs = new String[] { ContextDTO.getCurrentUserId(),entity.getUserStatus()+""};
						ContactDetailHelperNew.getInstance().delete(detailWhere, detailWhereArgs,sceneType);

					} else if ("1920af7d-2aae-416c-a5e7-bcd108f91455".equals(sceneType)) {
						String detailWhere = "logined_userid=? and  user_app_id=? and from_id=? and user_status=? ";
						String[] detailWhereArgs = new String[] { ContextDTO.getCurrentUserId(),entity.getContactDTO().getUserAppId(),
								entity.getContactDTO().getUserid(),entity.getUserStatus()+""  };
						ContactDetailHelperNew.getInstance().delete(detailWhere, detailWhereArgs,sceneType);
					}
				}

			}
		}
	}

    /**
     * 取首页的消息数据
     * @param event
     * @return
     */
	public List<ChatMsgEntity> onEventSync(ContantGetFirstPageDataEvent event) {
		// Starts from the entities the caller passed; these are replaced only when the query finds
		// rows.
		List<ChatMsgEntity> chatMessages = event.getEntities();
		String sceneId = event.getSceneType();
		boolean isSearch = event.isSearch();
		// The search path loads the whole conversation with no row limit, while the normal path
		// below caps the query at the 10 newest rows.
		if (isSearch) {
			if ("1920af7d-2aae-416c-a5e7-bcd108f91455".equals(sceneId)) {
				String where = "logined_userid = ? and user_app_id = ? and  user_status = ? and  from_id = ?";
				String[] whereArgs = new String[] { ContextDTO.getCurrentUserId(),event.getContactDTO().getUserAppId(),String.valueOf(event.getToUserStatus()),
						event.getContactDTO().getUserid() };
				chatMessages = ContactDetailHelperNew.getInstance().query(where, whereArgs, sceneId, null, null,
						"chat_date desc", null);
				// An empty or null result falls through to the final return null.
				if (chatMessages != null && chatMessages.size() > 0) {
					event.setEntities(chatMessages);
					FaceConversionUtil.preLoadEmoji(AppSystem.getInstance().getContext(), chatMessages);
					ChatMsgEntity last = null;
					// Rows are newest first, so this walks from the oldest row toward the newest
					// and stops at the first one whose type is neither 50 nor 70. If every row has
					// one of those types, last ends as element 0.
					for (int i = chatMessages.size() - 1; i >= 0; i--) {
						last = (ChatMsgEntity) chatMessages.get(i);
						if (last.getType() == 50 || last.getType() == 70)
							continue;
						break;
					}
					if (last != null) {
						NewlyContactsDto newDTO = getSession(last);
						// The chosen row is stored as read and onChatChanged is fired with it.
						newDTO.setRead(true);
						PublicDBOperator.getInstance().updateRead(newDTO);
						EventHandler.notifyEvent(EventHandler.Event.onChatChanged, newDTO);
					}
					return chatMessages;
				}
			}

		} else {

			// With the "system_msg" scene the query ignores from_id; with the fixed scene id it is
			// limited to the contact's user id.
			if ("system_msg".equals(sceneId) || "1920af7d-2aae-416c-a5e7-bcd108f91455".equals(sceneId)) {
				if ("system_msg".equals(sceneId)) {
					String where = "logined_userid = ? and user_app_id = ? and  user_status = ? ";
					String[] whereArgs = new String[] { ContextDTO.getCurrentUserId(),event.getContactDTO().getUserAppId(),String.valueOf(event.getToUserStatus())};
					chatMessages = ContactDetailHelperNew.getInstance().query(where, whereArgs, sceneId, null, null,
							"chat_date desc", "10");

				} else if ("1920af7d-2aae-416c-a5e7-bcd108f91455".equals(sceneId)) {
					String where = "logined_userid = ? and user_app_id = ? and  user_status = ? and  from_id = ?";
					String[] whereArgs = new String[] { ContextDTO.getCurrentUserId(),event.getContactDTO().getUserAppId(),String.valueOf(event.getToUserStatus()),
							event.getContactDTO().getUserid() };
					chatMessages = ContactDetailHelperNew.getInstance().query(where, whereArgs, sceneId, null, null,
							"chat_date desc", "10");
				}
				if (chatMessages != null && chatMessages.size() > 0) {
					event.setEntities(chatMessages);
					FaceConversionUtil.preLoadEmoji(AppSystem.getInstance().getContext(), chatMessages);
					ChatMsgEntity last = null;
					// Same walk as in the search branch: from the oldest loaded row toward the
					// newest, skipping types 50 and 70.
					for (int i = chatMessages.size() - 1; i >= 0; i--) {
						last = (ChatMsgEntity) chatMessages.get(i);
						if (last.getType() == 50 || last.getType() == 70)
							continue;
						break;
					}
					if (last != null) {
						NewlyContactsDto newDTO = getSession(last);
						newDTO.setRead(true);
						PublicDBOperator.getInstance().updateRead(newDTO);
						EventHandler.notifyEvent(EventHandler.Event.onChatChanged, newDTO);
					}
					return chatMessages;
				}
			}

		}

		// Reached when the scene id matches neither case, or the query returned no rows.
		return null;
	}

    /**
     * 进入单聊页面时初始化的一些数据
     * @param event
     */
	public void onEvent(ContactDetailInitDataEvent event) {
		String sceneId = event.getSceneType();
		if ("1920af7d-2aae-416c-a5e7-bcd108f91455".equals(sceneId) || "system_msg".equals(sceneId)) {
			Activity activity = event.getActivity();
			String sessionId = event.getOtherSideId();
			// The cast requires the event's activity to be a ContactDetailActivity; any other
			// Activity throws ClassCastException.
			MessageControler.getInstance().addMsgObserver((ContactDetailActivity) activity);
			MessageControler.getInstance().setSessionId(sessionId);
		}
	}

    /**
     * 退出单聊页面时清理的一些数据
     * @param event
     */
	public void onEvent(ContactDetailOnDestroyEvent event) {
		String sceneId = event.getSceneType();
		if ("1920af7d-2aae-416c-a5e7-bcd108f91455".equals(sceneId) || "system_msg".equals(sceneId)) {
			Activity context = event.getContext();
			// The session id is reset to an empty string and the same ContactDetailActivity is
			// unregistered, undoing the init event.
			MessageControler.getInstance().setSessionId("");
			MessageControler.getInstance().removeMsgObserver((ContactDetailActivity) context);
		}
	}

    /**
     * 通过RemindService发送红点提醒
     * @param event
     */
	public void onEventMainThread(OnCreateEvent event) {
		// Built on first use and reused for later create events.
		if (remindService == null) {
			remindService = new RemindService();
		}
		remindService.sentRedPoint();
	}

	public void onEventMainThread(TerminateEvent event) {
		// Tears down the contact handler using the application context on terminate.
		ContactInitTool.getInstance().destoryContactHandler(AppSystem.getInstance().getContext());
	}

    /**
     * ChatMsgEntity转NewlyContactsDto
     * @param msgEntity
     * @return
     */
	public NewlyContactsDto getSession(ChatMsgEntity msgEntity) {
		// A null msgEntity yields an empty DTO, not null; null is returned only when the entity
		// has no ContactDTO.
		NewlyContactsDto newDTO = new NewlyContactsDto();
		if (msgEntity != null) {
			ContactDTO contactDTO = msgEntity.getContactDTO();
			if (contactDTO == null) {
				return null;
			}
			newDTO.setDate(msgEntity.getDate());
			newDTO.setRead(true);
			newDTO.setName(contactDTO.getName());
			newDTO.setHeadsculpture(contactDTO.getUrl());
			newDTO.setOthersideuserid(contactDTO.getUserid());

			int type = msgEntity.getType();
			newDTO.setMsgType(type);
			newDTO.setLoginUserId(ContextDTO.getCurrentUserId());
			newDTO.setSceneType(msgEntity.getSceneType());

			String content = msgEntity.getMessage();
			// Types 1, 2 and 3 put the message text into the content, sound or image field; any
			// other type only records msgType.
			if (type == 1) {// 文本
				newDTO.setMsgContent(content);
			} else if (type == 2) {// 录音

				newDTO.setSound(content);
			} else if (type == 3) {// 图片
				newDTO.setImg(content);
			} 

			newDTO.setUserAppId(msgEntity.getContactDTO().getUserAppId());
			newDTO.setUserStatus(msgEntity.getUserStatus());

		}
		return newDTO;
	}

    /**
     * NewlyContactsDto转BusinessMessageDTO
     * @param session
     * @return
     */
	public BusinessMessageDTO msg2BusinessMessage(NewlyContactsDto session) {
		BusinessMessageDTO bDto = new BusinessMessageDTO();
		// The whole session is serialized as the business JSON.
		bDto.setBusinessJson(GsonUtil.format(session));
		bDto.setLoginUserId(ContextDTO.getCurrentUserId());
		bDto.setMessageContent(session.getMsgContent());
		bDto.setMessageHead(session.getHeadsculpture());
		bDto.setMessageId(session.getOthersideuserid());
		// A stored remark for this contact is preferred; the contact's name is used when the
		// remark is empty.
		bDto.setMessageName(UserBasicInfoHelper.getInstance().
				getUserRemark(session.getLoginUserId(), session
						.getOthersideuserid()));
		if (TextUtils.isEmpty(bDto.getMessageName())){
			bDto.setMessageName(session.getName());
		}
		// session.getDate() must be non-null here.
		bDto.setMessageTime(session.getDate().getTime());
		bDto.setMessageType(session.getMsgType());
		bDto.setDefaultId(R.drawable.cc_user_header);
		// System-scene messages get a fixed name, id and icon with no head image, so they all show
		// as one "system_msg" entry.
		if ("system_msg".equals(session.getSceneType())) {
			bDto.setMessageHead("");
			bDto.setMessageName("系统消息");
			bDto.setMessageId("system_msg");
			bDto.setDefaultId(R.drawable.cc_ic_system_msg);
		}
		return bDto;
	}

	/**
	 * Returns a map keyed by group label; it stays empty when the event is null, the tag is
	 * neither 2 nor 3, or nothing matches.
	 */
	public Map<String, List<SearchItem>> onEventSync(ContactSearchEvent event) {
		Map<String, List<SearchItem>> maps = new HashMap<String, List<SearchItem>>();
		List<SearchItem> list = new ArrayList<SearchItem>();
		if(event!=null){
			int tag = event.getTag();
			String searchStr = event.getSearchStr();
			// Tag 2 with JSON searches one conversation, identified by the contact in the JSON;
			// tag 2 without JSON groups hits per sender.
			if(tag==2){
				String json = event.getJson();
				if(json!=null){
					ChatMsgEntity chatMsgEntity_json = GsonUtil.parseMessage(json, ChatMsgEntity.class);
					String sceneType = chatMsgEntity_json.getSceneType();
					list.clear();
					String where = "logined_userid = ? and user_app_id = ? and  user_status = ? and  message like ? and from_id = ? ";
					// User status is fixed at "0" and the app id comes from AppSystem. The search
					// text is wrapped for LIKE, so "ab" becomes "%ab%", and any % or _ the user
					// types acts as a wildcard.
					String[] whereArgs = new String[] { ContextDTO.getCurrentUserId(), AppSystem.getInstance().getAppId(),String.valueOf(0),
							"%" + searchStr + "%", chatMsgEntity_json.getContactDTO().getUserid() };
					List<ChatMsgEntity> chatMessages = ContactDetailHelperNew.getInstance().query(where, whereArgs, sceneType, null, null,
							"chat_date",null);
					if(chatMessages!=null&&chatMessages.size()>0){
						for(ChatMsgEntity chatMsgEntity:chatMessages){
							SearchItem item = new SearchItem();
							item.setTime(chatMsgEntity.getDateChar());
							String content = chatMsgEntity.getMessage();
							item.setContent(content);
							String name = chatMsgEntity.getContactDTO().getName();
							item.setTitle(name);
							item.setHeadPic(chatMsgEntity.getContactDTO().getUrl());
							item.setmSpannableStringBuilder(ContactSearchActivity.highlight(content, searchStr));
							String itemJson = GsonUtil.format(chatMsgEntity);
							item.setJson(itemJson);
							// Hits from the "group_self_build_message" scene are left out, and for
							// that scene no map entry is added at all.
							if(!sceneType.equals("group_self_build_message")){
								item.setBelongGroup("个人消息");
								list.add(item);
							}
							
						}
						if(!sceneType.equals("group_self_build_message")){
							maps.put("个人消息", list);
						}
						
					}
					
				}else{
					// No JSON: one item per sender, built by putData under the "个人消息" group.
					String sceneType = "1920af7d-2aae-416c-a5e7-bcd108f91455";
					String belongGroup = "个人消息";
					putData(maps,searchStr,sceneType,belongGroup);
				}
				
			}else if(tag == 3){
				// Tag 3 gives a flat list in ascending date order, limited to "10", so the ten
				// earliest matching messages of the fixed scene id.
				list.clear();
				String where = "logined_userid = ? and user_app_id = ? and  user_status = ? and  message like ?";
				String[] whereArgs = new String[] { ContextDTO.getCurrentUserId(), AppSystem.getInstance().getAppId(),String.valueOf(0),
						"%" + searchStr + "%"};
				List<ChatMsgEntity> chatMessages = ContactDetailHelperNew.getInstance().query(where, whereArgs, "1920af7d-2aae-416c-a5e7-bcd108f91455", null, null,
						"chat_date","10");
				if(chatMessages!=null&&chatMessages.size()>0){
					for(ChatMsgEntity chatMsgEntity:chatMessages){
						SearchItem item = new SearchItem();
						item.setTime(chatMsgEntity.getDateChar());
						String content = chatMsgEntity.getMessage();
						item.setContent(content);
						String name = chatMsgEntity.getContactDTO().getName();
						item.setTitle(name);
						item.setHeadPic(chatMsgEntity.getContactDTO().getUrl());
						item.setmSpannableStringBuilder(ContactSearchActivity.highlight(content, searchStr));
						String itemJson = GsonUtil.format(chatMsgEntity);
						item.setJson(itemJson);
						item.setBelongGroup("个人消息");
						list.add(item);
					}
					maps.put("个人消息", list);
				}
				
			}
			
		}
		return maps;
	}

	/**
	 * Groups matching messages by from_id through querySearch, so each entity stands for one
	 * sender. Its content shows the match count: a count of 3 gives "3条相关记录".
	 */
	private void putData(Map<String, List<SearchItem>> maps, String searchStr, String sceneType, String belongGroup) {
		List<SearchItem> list = new ArrayList<SearchItem>();
		String where_group = "logined_userid = ? and user_app_id = ? and  user_status = ? and  message like ?";
		String[] whereArgs_group = new String[] { ContextDTO.getCurrentUserId(), AppSystem.getInstance().getAppId(),String.valueOf(0),
				"%" + searchStr + "%"};
		List<ChatMsgEntity> chatMessages_group = ContactDetailHelperNew.getInstance().querySearch(where_group, whereArgs_group, sceneType, "from_id", null, null,null);
		if(chatMessages_group!=null&&chatMessages_group.size()>0){
			for(ChatMsgEntity chatMsgEntity:chatMessages_group){
				SearchItem item = new SearchItem();
				item.setTime(chatMsgEntity.getDateChar());
				int messageCount = chatMsgEntity.getMessageCount();
				String content = messageCount + "条相关记录";
				item.setContent(content);
				String name = chatMsgEntity.getContactDTO().getName();
				item.setTitle(name);
				item.setHeadPic(chatMsgEntity.getContactDTO().getUrl());
				String itemJson = GsonUtil.format(chatMsgEntity);
				item.setJson(itemJson);
				item.setBelongGroup(belongGroup);
				list.add(item);
			}
			// The group is added only when at least one sender matched.
			maps.put(belongGroup, list);
		}
	}

	/**
	 * Opens the detail screen for a clicked search item. Only the "个人消息" group with the fixed
	 * scene id does anything.
	 */
	public void onEvent(ContactSearchItemClickEvent event) {
		if(event!=null){
			try {
				String belongGroup = event.getBelongGroup();
				String json = event.getJson();
				ChatMsgEntity chatMsgEntity = GsonUtil.parseMessage(json, ChatMsgEntity.class);
				if(belongGroup.equals("个人消息")){
					// Any exception while building the contact or starting the activity is printed
					// and swallowed.
					try {
						String sceneType = chatMsgEntity.getSceneType();
						ContactDTO contact = chatMsgEntity.getContactDTO();
                        if ("1920af7d-2aae-416c-a5e7-bcd108f91455".equals(sceneType)) {
                            chatMsgEntity.setRead(true);
                            // Builds a fresh ContactDTO that copies only these six fields from the
                            // parsed contact.
                            ContactDTO contactDTO = new ContactDTO();
                            contactDTO.setName(contact.getName());
                            contactDTO.setUrl(contact.getUrl());
                            contactDTO.setUserid(contact.getUserid());
                            contactDTO.setSceneType(contact.getSceneType());
                            contactDTO.setUserAppId(contact.getUserAppId());
                            contactDTO.setRealScenceType(contact.getRealScenceType());
                            // The message id is passed as well, along with the scene type and a
                            // true flag.
                            ContactDetailActivity.startActvity(AppSystem.getInstance().getContext(),contactDTO,sceneType,true,chatMsgEntity.getMsgid());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (GsonUtil.JSONException e) {
				e.printStackTrace();
			}
	
		}
	}
}
