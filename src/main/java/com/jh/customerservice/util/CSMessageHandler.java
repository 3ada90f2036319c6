/*
 * Receives customer-service chat packets from the socket layer, turns them into MessageBody
 * objects, and fans them out to storage, system notifications, event subscribers and registered
 * observers. handleMessage(long) is the entry point: it parses and filters the packet, rewrites
 * each kept message's source flag, and posts one MessageNotifyEvent per message. It then calls
 * saveData, then setNotification for each message when notifications are allowed, then the two
 * notify methods, in that order. The conversion helpers build the different DTO shapes each
 * consumer needs from the same MessageBody. The singleton must be created through getInstance
 * before registerHandler, which registers the static instance field.
 */
package com.jh.customerservice.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.MessageNotifyEvent;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.publiccomtactinterface.MessageObserver;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.MessageBody;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccontact.activity.ContactDetailActivity;
import com.jh.publiccontact.db.ContactDetailHelperNew;
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.jh.publiccontact.db.SceneDBHelper;
import com.jh.publiccontact.interfaces.IContactMessageHandler;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.publiccontact.util.CCCommonUtils;
import com.jh.publiccontact.util.ContactDetailThread;
import com.jh.publiccontact.util.ContactMessageHandlerObserver;
import com.jh.publiccontact.util.ContactStringUtils;
import com.jh.publiccontact.util.NotificationUtilAdviews;
import com.jh.socketc.jni_socket_api;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

/**
 * 客服接收消息处理的类
 */
public class CSMessageHandler implements IContactMessageHandler {
	// 单例类的实现
	public static CSMessageHandler instance;

	/**
	 * Observers of the newly-contacts list; adding ignores duplicates, and notifyNewlyObservers
	 * builds a separate converted list for each one.
	 */
	private List<MessageObserver<NewlyContactsDto>> newlyObservers = new ArrayList<MessageObserver<NewlyContactsDto>>();
	/**
	 * Observers of chat detail entities; notifyMsgObservers converts once and hands the same list
	 * to every one.
	 */
	private List<MessageObserver<ChatMsgEntity>> msgObservers = new ArrayList<MessageObserver<ChatMsgEntity>>();

	private AdvertiseSetting setting;
	private ConcurrenceExcutor excutor;
	/**
	 * Class name of the message list activity, read from AdvertiseSetting the first time a
	 * list-type notification is built and reused after that.
	 */
	private String mainContactActivity;

	/**
	 * Lazily creates the single instance, with double-checked locking on the class.
	 */
	public static CSMessageHandler getInstance() {
		if (instance == null) {
			synchronized (CSMessageHandler.class) {
				if (instance == null) {
					instance = new CSMessageHandler();
				}
			}
		}
		return instance;
	}

	// 构造函数，单例的实现
	private CSMessageHandler() {
		setting = AdvertiseSetting.getInstance();
		excutor = ConcurrenceExcutor.getInstance();

	}

	/**
	 * Registers the singleton with the shared dispatcher under the chat and push message key;
	 * unregisterHandler must pass the same key to remove it.
	 */
	public void registerHandler() {
		ContactMessageHandlerObserver
				.getInstance()
				.addHandler("XNS_CHAT_MSG|PUSH_MSG", instance);
	}

	public void unregisterHandler() {
		ContactMessageHandlerObserver
				.getInstance()
				.removeHandler("XNS_CHAT_MSG|PUSH_MSG", instance);
	}

	public void addNewlyContactObserver(
			MessageObserver<NewlyContactsDto> newlyContactsObserver) {
		if (!newlyObservers.contains(newlyContactsObserver)) {
			newlyObservers.add(newlyContactsObserver);
		}
	}

	public void removeNewlyContactObserver(
			MessageObserver<NewlyContactsDto> newlyContactsObserver) {
		newlyObservers.remove(newlyContactsObserver);
	}

	public void addMsgObserver(MessageObserver<ChatMsgEntity> msgErObserver) {
		if (!msgObservers.contains(msgErObserver)) {
			msgObservers.add(msgErObserver);
		}
	}

	public void removeMsgObserver(MessageObserver<ChatMsgEntity> msgObserver) {
		msgObservers.remove(msgObserver);
	}

	/**
	 * 通知最新联系人观察者消息
	 */
	public synchronized void notifyNewlyObservers(List<MessageBody> msgBodys) {
		// Each observer gets its own freshly converted list, so scene names are queried once per
		// observer per message; with no observers nothing is converted.
		if (newlyObservers != null && newlyObservers.size() > 0) {
			for (MessageObserver<NewlyContactsDto> newlyObserver : newlyObservers) {
				newlyObserver.onMessage(msgBodyToNewlyContactsDto(msgBodys));
			}
		}
	}

	/**
	 * 通知消息观察者消息
	 */
	public synchronized void notifyMsgObservers(List<MessageBody> msgBodys) {
		List<ChatMsgEntity> msgDtos = null;
		// The conversion runs only when at least one observer exists, and all observers share the
		// resulting list, so a change made by one is seen by the rest.
		if (msgObservers != null && msgObservers.size() > 0) {
			msgDtos = messageBodyToChatMsgEntity(msgBodys);
			for (MessageObserver<ChatMsgEntity> msgErObserver : msgObservers) {
				msgErObserver.onMessage(msgDtos);
			}
		}
	}

	/**
	 * 设置通知上头部显示的内容。
	 */
	private void setNotification(MessageBody dto) {
		// NotificationUtilAdviews keeps the chosen target and the list of already-notified
		// messages between calls, so each call depends on the ones before it.
		NotificationUtilAdviews.getInstance().init();

		// The app id is filled in here because the intoType 1 branch below calls equals on it.
		if (TextUtils.isEmpty(dto.getUserAppid())) {
			dto.setUserAppid(AppSystem.getInstance().getAppId());

		}
		int intoType = 1;
		String msg = "";
		String title = dto.getUserName();
		List<MessageBody> list = NotificationUtilAdviews.getInstance()
				.getNotificationChatMsgList();
		// 最后一添加入集合中的消息
		MessageBody element = new MessageBody();
		// With no earlier message, element stays an empty MessageBody, so the same-conversation
		// check below fails and a stored intoType 1 becomes 6.
		if (list.size() > 0) {
			element = list.get(list.size() - 1);
		}
		intoType = NotificationUtilAdviews.getInstance().getIntoType();
		// Target 1 opens the single chat and 6 opens the message list. From -1, any scene outside
		// the listed notice scenes moves to 1; listed scenes keep -1, which matches no switch
		// case, so the message is recorded but nothing is shown. From 1, the chat target stays
		// only while scene, app id and sender all match the previous message; any other stored
		// value gives 6. Example: A, then A again stays 1, then B gives 6.
		if (intoType == -1) {
			// 非通知类场景的消息进入单人聊天，其余保持-1
			String sceneType = dto.getSceneType();
			if (!("20e19515-81a9-4e43-9c62-5fb3dd4e3895".equals(sceneType) || "1920af7d-2aae-416c-a5e7-bcd108f91455".equals(sceneType)
					|| "friend_notice_message".equals(sceneType)
					|| "group_notice_message".equals(sceneType)
					|| "group_self_build_message".equals(sceneType)
					|| "square_msg".equals(sceneType)
					|| "system_msg".equals(sceneType))) {
				intoType = 1;
			}
		} else if (intoType == 1) {
			// 与上一条通知来自同一会话时仍进入单人聊天，否则进入消息列表
			String userAppid = dto.getUserAppid();
			String fromid = dto.getFromid();
			String sceneType = dto.getSceneType();
			if (TextUtils.isEmpty(sceneType)
					|| !sceneType.equals(element.getSceneType())
					|| !userAppid.equals(element.getUserAppid())
					|| !fromid.equals(element.getFromid())) {
				intoType = 6;
			}
		} else {
			intoType = 6;
		}

		NotificationUtilAdviews.getInstance().setIntoType(intoType);
		list.add(dto);
		// The count includes the current message, so the second message from the same sender shows
		// "您有2条新消息" instead of its own text.
		int numberMessage = list.size();
		ContactDTO contactDTO = new ContactDTO();
		Intent mIntent = null;
		switch (intoType) {
		// 单人聊天
		case 1:
			mIntent = new Intent();

			// Source 1 messages are labelled with the scene name from SceneDBHelper and flagged
			// with to_user_status 1; other messages use the sender's name.
			if (dto.getSource() == 1) {
				contactDTO.setSceneName(SceneDBHelper.getInstance()
						.querySceneName(dto.getSceneType()));
				mIntent.putExtra("to_user_status", 1);
			} else {
				contactDTO.setName(dto.getUserName());
			}
			contactDTO.setUrl(dto.getIconPath());
			contactDTO.setUserid(dto.getFromid());
			contactDTO.setMsgId(dto.getMsgId());
			contactDTO.setSceneType(dto.getSceneType());
			contactDTO.setUserAppId(dto.getUserAppid());

			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mIntent.putExtra("fromType", 1);
			mIntent.putExtra("scene_type", dto.getSceneType());
			mIntent.putExtra("ContactDTO", contactDTO);
			try {
				mIntent.setClass(AppSystem.getInstance().getContext(),
						ContactDetailActivity.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (numberMessage > 1) {
				msg = "您有" + numberMessage + "条新消息";
			}else {
				msg = setSingleContactNotify(dto);
			}
			
			if (TextUtils.isEmpty(title)) {
				title = "手机网友";
			}
			break;
		// 最新消息列表
		case 6:
			try {
				mIntent = new Intent();
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				if (TextUtils.isEmpty(mainContactActivity)) {
					mainContactActivity = AdvertiseSetting.getInstance()
							.getMsgHomePaper();
				}
				mIntent.setClass(AppSystem.getInstance().getContext(),
						Class.forName(mainContactActivity));
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (numberMessage > 1) {
				msg = "您有" + numberMessage + "条新消息";
				title = "新消息";
			}

			if (TextUtils.isEmpty(title)) {
				title = "手机网友";
			}
			break;
		}

		// The intent is null only for intoType -1, which ends the call without a notification.
		if (mIntent == null) {
			return;
		}
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
		// extras, so the notification opens the latest target.
		PendingIntent mPendingIntent = PendingIntent.getActivity(AppSystem
				.getInstance().getContext(), 0, mIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationUtilAdviews.getInstance().setPendingIntent(mPendingIntent);
		// Source 1 messages use the custom_service_message code and all others use the helper
		// code.
		NotificationUtilAdviews.getInstance().showNotification(msg, title,
				1 == dto.getSource() ? "custom_service_message"
						: "custom_helper_service_message", mIntent);
	}
	
	// 设置单人消息提示内容
	private String setSingleContactNotify(MessageBody dto){
		// Voice, image and card types map to fixed placeholder text; any other type shows the
		// message text, or an empty string when it has none.
		String msg = "";
		if (dto.getType() == 2) {
			msg = "[语音]";
		} else if (dto.getType() == 3
				|| dto.getType() == 82
				|| dto.getType() == 83) {
			msg = "[图片]";
		} else if (dto.getType() == 84) {
			msg = "[名片]";
		} else {
			String receiveMsgbody = dto.getMessage();
			if (!TextUtils.isEmpty(receiveMsgbody)) {
				msg = receiveMsgbody;
			}
		}

		return msg;
	}

	/**
	 * bodyDto的list转化为ChatMsgEntity的list
	 */
	private List<ChatMsgEntity> messageBodyToChatMsgEntity(List<MessageBody> bodys) {
		// Builds incoming, not-self entities for the observers. A date of zero or less falls back
		// to the current time, and only voice messages (type 2) start unread.
		List<ChatMsgEntity> msgEntities = new ArrayList<ChatMsgEntity>();
		for (MessageBody bodyDto : bodys) {
			ChatMsgEntity chatMsgEntity = new ChatMsgEntity();
			long chatDate = bodyDto.getDate();
			Date date = new Date();
			if (chatDate > 0) {
				date = new Date(chatDate);
			}
			chatMsgEntity.setDate(date);
			chatMsgEntity.setMessage(bodyDto.getMessage());
			chatMsgEntity.setType(bodyDto.getType());
			chatMsgEntity.setOurSelf(false);
			chatMsgEntity.setMsgid(bodyDto.getMsgId());
			chatMsgEntity.setComMeg(1);// 接收到的消息
			chatMsgEntity.setUserid(ContextDTO.getUserId());
			chatMsgEntity.setRead(bodyDto.getType() != 2 ? true
					: false);
			chatMsgEntity.setUrl(bodyDto.getUrl());
			chatMsgEntity.setImg(bodyDto.getImageUrl());
			ContactDTO contactDTO = new ContactDTO();
			contactDTO.setName(bodyDto.getUserName());
			contactDTO.setUrl(bodyDto.getIconPath());
			contactDTO.setUserid(bodyDto.getFromid());
			contactDTO.setSceneType(bodyDto.getSceneType());
			contactDTO.setUserAppId(bodyDto.getUserAppid());
			chatMsgEntity.setContactDTO(contactDTO);
			chatMsgEntity.setSoundTime(bodyDto.getSoundtime());
			chatMsgEntity.setUserStatus(bodyDto.getSource());
			chatMsgEntity.setContent(bodyDto.getContent());
			chatMsgEntity.setSceneType(bodyDto.getSceneType());
			msgEntities.add(chatMsgEntity);
		}
		return msgEntities;
	}

	/**
	 * bodyDto的list转化为NewlyContactsDto的list
	 */
	private List<NewlyContactsDto> msgBodyToNewlyContactsDto(
			List<MessageBody> bodys) {
		List<NewlyContactsDto> newlyContacts = new ArrayList<NewlyContactsDto>();
		String sceneName = null;
		for (MessageBody bodyDto : bodys) {
			NewlyContactsDto dto = new NewlyContactsDto();
			dto.setOthersideuserid(bodyDto.getFromid());
			dto.setHeadsculpture(bodyDto.getIconPath());
			dto.setName(bodyDto.getUserName());

			// For source 1 the display name is replaced by the scene name, or by 客服 when the scene
			// has none.
			sceneName = SceneDBHelper.getInstance().querySceneName(
					bodyDto.getSceneType());
			if (bodyDto.getSource() == 1) {
				if (TextUtils.isEmpty(sceneName)) {
					sceneName = "客服";
				}
				dto.setName(sceneName);
			}

			dto.setDate(new Date(bodyDto.getDate()));
			// Only types 1, 2, 3 and 60 copy the message into a content field; other types keep
			// just the type, so their msgContent stays unset.
			int contentType = bodyDto.getType();
			String content = bodyDto.getMessage();
			if (contentType == 1) {
				dto.setMsgContent(content);
			} else if (contentType == 2) {
				dto.setSound(content);
			} else if (contentType == 3) {
				dto.setImg(content);
			} else if (contentType == 60) {
				dto.setMsgContent(content);
				dto.setImg(bodyDto.getImageUrl());
				dto.setUrl(bodyDto.getUrl());
			}

			dto.setMsgType(contentType);
			dto.setLoginUserId(ContextDTO.getCurrentUserId());

			// Every entry is grouped under one of two fixed scene ids chosen by source, while the
			// real scene goes into realScenceType; SessionsComparator puts the service id first.
			dto.setSceneType(bodyDto.getSource() == 0 ? "8239b3e5-1875-e97d-718e-f148cb510b58"
					: "service8239b3e5-1875-e97d-718e-f148cb510b58");
			dto.setRealScenceType(bodyDto.getSceneType());
			dto.setUserAppId(bodyDto.getUserAppid());
			dto.setRead(false);
			dto.setUserStatus(bodyDto.getSource());

			newlyContacts.add(dto);
		}
		return newlyContacts;
	}

	/**
	 * 将收到的消息放入消息管理中。在放入消息管理时会消息的处理
	 */
	private synchronized void saveData(List<MessageBody> bodys) {
		// Each message is queued to a ContactDetailThread on the shared executor, and in the same
		// pass a clone is inserted into the newly contacts table keyed by login user, app id,
		// sender and user status. A failed clone or insert is printed and the loop moves on.
		for (MessageBody bodyDto : bodys) {
			ChatMsgEntity chatMsgEntity = initChatMsgEntity(bodyDto);
			excutor.appendTask(new ContactDetailThread(chatMsgEntity));
			try {
				ChatMsgEntity clone = (ChatMsgEntity) chatMsgEntity.clone();
				// 数据保存至最新联系人表中
				String where = "logined_userid=? and user_app_id=? and from_id=? and user_status=? ";
				String[] whereValues = new String[] { clone.getUserid(),
						clone.getContactDTO().getUserAppId(),
						clone.getContactDTO().getUserid(),
						String.valueOf(clone.getUserStatus()) };
				NewlyContactsHelperNew.getInstance().insert(clone, where,
						whereValues, clone.getSceneType(), null, null, null,
						null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 将接收到的消息封装成为聊天详情类
	 */
	private ChatMsgEntity initChatMsgEntity(MessageBody bodyDto) {
		// Unlike messageBodyToChatMsgEntity, this copy for storage always starts unread, takes the
		// date as given and uses the current user id.
		ContactDTO contactDTO = new ContactDTO();
		contactDTO.setUserid(bodyDto.getFromid());
		contactDTO.setName(bodyDto.getUserName());
		contactDTO.setSceneType(bodyDto.getSceneType());
		contactDTO.setUrl(bodyDto.getIconPath());
		contactDTO.setUserid(bodyDto.getFromid());
		contactDTO.setUserAppId(bodyDto.getUserAppid());
		ChatMsgEntity chatMsgEntity = new ChatMsgEntity();
		chatMsgEntity.setDate(new Date(bodyDto.getDate()));
		chatMsgEntity.setUrl(bodyDto.getUrl());
		chatMsgEntity.setImg(bodyDto.getImageUrl());
		chatMsgEntity.setContent(bodyDto.getContent());
		chatMsgEntity.setMessage(bodyDto.getMessage());
		chatMsgEntity.setUserid(ContextDTO.getCurrentUserId());
		chatMsgEntity.setType(bodyDto.getType());
		chatMsgEntity.setOurSelf(false);
		chatMsgEntity.setComMeg(1);
		chatMsgEntity.setRead(false);
		chatMsgEntity.setContactDTO(contactDTO);
		chatMsgEntity.setMsgid(bodyDto.getMsgId());
		chatMsgEntity.setSoundTime(bodyDto.getSoundtime());
		chatMsgEntity.setSceneType(bodyDto.getSceneType());
		chatMsgEntity.setUserStatus(bodyDto.getSource());
		chatMsgEntity
				.setMessageRead(1);
		return chatMsgEntity;
	}

	@Override
	public void handleMessage(MessagePacket pack) {

	}

	@Override
	public void handleMessage(long packId) {
		try {
			// The msg field is decoded from GBK bytes, while sendtime and fromAppid are read as
			// plain strings; an empty fromAppid falls back to the app's own id.
			String col_id = new String(jni_socket_api.GetCommand_GBK(packId,
					"msg"), "gbk");
			String sendTimeStr = jni_socket_api.GetCommand(packId,
					"sendtime");
			String fromAppid = jni_socket_api.GetCommand(packId,
					"fromAppid");
			if (TextUtils.isEmpty(fromAppid)) {
				fromAppid = AppSystem.getInstance().getAppId();
			}
			if (!TextUtils.isEmpty(col_id)) {
				// 把\ufffd6\ufffd2替换掉
				col_id = col_id.replaceAll("\ufffd6\ufffd2", " ");
				Log.i("FAW", "rece--" + col_id);
				// Only a JSON array is handled, and its first element must itself be an array
				// holding one JSON string per message.
				if (col_id.startsWith("[")) {
					JSONArray arr = new JSONArray(col_id);
					List<MessageBody> csBodys = new LinkedList<MessageBody>();

					if (arr.length() > 0) {
						// Set as soon as the outer array is non-empty, before any message passes
						// the filters below.
						setting.setHasNewMessage(
								ContextDTO.getCurrentUserId(), true);
						arr = arr.getJSONArray(0);
						Date date = CCCommonUtils.parseDate(sendTimeStr);
						String sceneType;
						for (int i = 0; i < arr.length(); i++) {
							// 转化json为MessageBody对象
							String bodyJson = arr.getString(i);
							MessageBody bodyDto = GsonUtil.parseMessage(bodyJson,
									MessageBody.class);
							sceneType = bodyDto.getSceneType();

							// Messages with no scene, system messages, one listed scene and
							// unsupported types are dropped.
							if (sceneType == null || sceneType
									.equals("system_msg")
									|| sceneType
											.equals("1920af7d-2aae-416c-a5e7-bcd108f91455")) {
								continue;
							}

							if (!CCCommonUtils.isSupportedType(bodyDto
									.getType())) {
								continue;
							}

							// 图文消息
							if (bodyDto.getType() == 70) {
								String url = bodyDto.getUrl();
								String[] news = ContactStringUtils
										.getNewsTitleSummary(url,
												"Title",
												"Content");// 获得图文title
								bodyDto.setMessage(news[0] + ":::" + news[1]);
							} else {
								bodyDto.setDate(date.getTime());
							}
								// Messages matching neither branch below are dropped. A source 1
								// message in the scene the user is currently in becomes source 0
								// and clears the CS-read flag. A source 0 message becomes source 1
								// only if it comes from the sender of the latest stored source-1
								// message for that scene and app, or if none is stored.
								String currentSceneId = setting
										.getUserSceneType(ContextDTO
												.getCurrentUserId());
								// 客户是否已在聊天
								if (!TextUtils.isEmpty(currentSceneId)
										&& currentSceneId.equals(sceneType)
										&& bodyDto.getSource() == 1) {
									setting.setCSIsRead(
											ContextDTO.getCurrentUserId(), false);
									bodyDto.setSource(0);
									bodyDto.setUserAppid(fromAppid);
									csBodys.add(bodyDto);
									// 最新消息推送
									MessageNotifyEvent event = new MessageNotifyEvent();
									List<MessageBody> one = new LinkedList<MessageBody>();
									one.add(bodyDto);
									List<BusinessMessageDTO> bDtos = msg2BusinessMessage(one);
									event.setMessages(one);
									event.setBusinessMessages(bDtos);
									event.setMsgCode("custom_helper_service_message");
									EventControler.getDefault().post(event); // 发送消息给订阅者
								}// 客户已退出聊天， 并且消息的发送者与当前角色一致
								else if (!"1920af7d-2aae-416c-a5e7-bcd108f91455".equals(sceneType)
										&& bodyDto.getSource() == 0) {
									// Fetches at most one stored message, the newest by chat_date,
									// for this user, scene, app and user status 1; the limit is
									// bound as the last parameter.
									String where = "logined_userid = ?"
											+ " and scene_type = ? "
											+ " and  user_app_id = ?"
											+ " and  user_status = ? "
											+ " order by "
											+ " chat_date "
											+ " desc limit ? ";
									String[] values = new String[] {
											ContextDTO.getCurrentUserId(),
											sceneType, fromAppid,
											String.valueOf(1), "1" };
									List<ChatMsgEntity> chatMsg = ContactDetailHelperNew
											.getInstance().query(where, values,
													null, null, null, null,
													null);
									if (chatMsg != null && chatMsg.size() > 0) {
										String employeeId = chatMsg.get(0)
												.getContactDTO().getUserid();
										if (!bodyDto.getFromid().equals(
												employeeId)) {
											continue;
										}
									}
									setting.setServiceIsRead(
											ContextDTO.getCurrentUserId(), false);
									bodyDto.setSource(1);
									bodyDto.setUserAppid(fromAppid);
									csBodys.add(bodyDto);
									// 最新消息推送
									MessageNotifyEvent event = new MessageNotifyEvent();
									List<MessageBody> one = new LinkedList<MessageBody>();
									one.add(bodyDto);
									List<BusinessMessageDTO> bDtos = msg2BusinessMessage(one);
									event.setMessages(one);
									event.setBusinessMessages(bDtos);
									event.setMsgCode("custom_helper_service_message");
									EventControler.getDefault().post(event); // 发送消息给订阅者
								}
						}
					}
					// 过滤重复消息
					ContactDetailHelperNew.getInstance().removeRepeatMsg(
							csBodys);
					saveData(csBodys);
					// 判断客户是否让弹出通知栏消息
					Context con = AppSystem.getInstance().getContext();
					// Notifications are shown one message at a time, so the count and target logic
					// in setNotification advance per message.
					boolean isShow = CCCommonUtils.isShowNotification(con);
					if (isShow) {
						for (MessageBody bodyDto : csBodys) {
							setNotification(bodyDto);
						}
					}
					notifyNewlyObservers(csBodys);
					notifyMsgObservers(csBodys);
				}
			}
		} catch (Exception e) {
			// Any parsing or storage failure is printed, and the rest of the packet is abandoned.
			e.printStackTrace();
		}
	}

	public List<BusinessMessageDTO> msg2BusinessMessage(List<MessageBody> bodys) {
		// Each business DTO is built from the newly-contacts form, so its message id is the fixed
		// grouping scene id and its content is unset for types other than 1 and 60. Source 0 maps
		// to the helper name and icon, and other sources map to the service ones.
		List<NewlyContactsDto> newlys = msgBodyToNewlyContactsDto(bodys);

		final List<BusinessMessageDTO> businessMessageDTOs = new ArrayList<>();

		for (NewlyContactsDto dto : newlys) {
			final BusinessMessageDTO bDto = new BusinessMessageDTO();

			bDto.setBusinessJson(GsonUtil.format(dto));
			bDto.setLoginUserId(ContextDTO.getCurrentUserId());
			bDto.setMessageContent(dto.getMsgContent());
			bDto.setMessageHead("");
			bDto.setMessageId(dto.getSceneType());
			bDto.setMessageName(dto.getUserStatus() == 0 ? "客服助手" : "客服");
			bDto.setMessageTime(dto.getDate().getTime());
			bDto.setMessageType(dto.getMsgType());
			bDto.setDefaultId(dto.getUserStatus() == 0 ? R.drawable.cc_ic_communication_components : R.drawable.cc_ic_npc_list);
			businessMessageDTOs.add(bDto);
		}
		return businessMessageDTOs;
	}

}
