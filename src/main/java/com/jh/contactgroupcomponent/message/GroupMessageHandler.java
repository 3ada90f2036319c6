package com.jh.contactgroupcomponent.message;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.contactgroupcomponent.database.GroupInfoHelper;
import com.jh.contactgroupcomponent.database.GroupNoticeMessageHelper;
import com.jh.contactgroupcomponent.utils.GroupNotificationManager;
import com.jh.contactgroupcomponentinterface.IGroupNoticeNotify;
import com.jh.contactgroupcomponentinterface.IUpdateVisitorMessageView;
import com.jh.contactgroupcomponentinterface.model.GroupNoticeMessage;
import com.jh.contactgroupcomponentinterface.model.QueryUserGroupDTO;
import com.jh.publiccomtactinterface.MessageObserver;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.MessageBody;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccontact.db.ContactDetailHelperNew;
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.jh.publiccontact.interfaces.IContactMessageHandler;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.publiccontact.util.CCCommonUtils;
import com.jh.publiccontact.util.ContactMessageHandlerObserver;
import com.jh.publiccontact.util.UpdateUnReadMessageObserver;
import com.jh.socketc.jni_socket_api;
import com.jh.util.GsonUtil;

/**
 * 自建群（"XNS_GROUP_MSG"）的消息：群聊消息保存并分发给聊天页和会话列表，发送结果和群变动
 * （加入、踢出、改名、禁言等）交给当前聊天页的回调，申请与审核类通知存入群通知。
 * 回调参数：obj[0] 群 id，obj[1] 代码；21 为发送结果（obj[2] 消息 id，obj[3] 是否成功，obj[4] 发送时间），
 * 其它代码的 obj[2] 为群通知。
 */
public class GroupMessageHandler implements IContactMessageHandler {
	public static final String SCENE_TYPE = "group_self_build_message";
	private static final String XNS = "XNS_GROUP_MSG";
	/** 群变动命令与回调代码 */
	private static final Map<String, Integer> NOTICE_CODES = new HashMap<String, Integer>();
	/** 存入群通知列表的命令 */
	private static final String[] NOTICE_LIST_CMDS = { "APPLY_JOIN_GROUP", "JOIN_GROUP_APPROVE", "GROUP_BUILD" };

	static {
		NOTICE_CODES.put("JOIN_GROUP", 11);
		NOTICE_CODES.put("GROUP_NOTICE", 12);
		NOTICE_CODES.put("SHOT_USER", 13);
		NOTICE_CODES.put("QUIT_GROUP", 14);
		NOTICE_CODES.put("DROP_GROUP", 15);
		NOTICE_CODES.put("ADD_TO_GROUP", 17);
		NOTICE_CODES.put("MODIFY_GROUP_INFO", 19);
		NOTICE_CODES.put("SHUT_UP_USER", 22);
		NOTICE_CODES.put("CANCEL_SHUT_UP_USER", 23);
		NOTICE_CODES.put("SEND_REFUSED", 24);
	}

	public interface CallBack {
		void callBack(Object... obj);
	}

	private static GroupMessageHandler instance = new GroupMessageHandler();
	private final List<MessageObserver<ChatMsgEntity>> msgObservers = new ArrayList<MessageObserver<ChatMsgEntity>>();
	private final List<MessageObserver<NewlyContactsDto>> newlyObservers = new ArrayList<MessageObserver<NewlyContactsDto>>();
	private CallBack groupChangeCallBack;
	private IUpdateVisitorMessageView updateVisitorCallback;

	private GroupMessageHandler() {
	}

	public static GroupMessageHandler getInstance() {
		return instance;
	}

	public void registerGroupMessage() {
		ContactMessageHandlerObserver observer = ContactMessageHandlerObserver.getInstance();
		observer.addHandler(XNS + "|PUSH_MSG", this);
		observer.addHandler(XNS + "|SEND_MSG", this);
		// Every command in NOTICE_CODES and NOTICE_LIST_CMDS is registered under
		// "XNS_GROUP_MSG|cmd". A command missing from both never reaches this handler.
		for (String cmd : NOTICE_CODES.keySet()) {
			observer.addHandler(XNS + "|" + cmd, this);
		}
		for (String cmd : NOTICE_LIST_CMDS) {
			observer.addHandler(XNS + "|" + cmd, this);
		}
	}

	public void setGroupChangeCallBack(CallBack callBack) {
		this.groupChangeCallBack = callBack;
	}

	public void setUpdateVisitorCallback(IUpdateVisitorMessageView callback) {
		this.updateVisitorCallback = callback;
	}

	/**
	 * Adding an observer twice has no effect.
	 */
	public synchronized void addMsgObserver(MessageObserver<ChatMsgEntity> observer) {
		if (!msgObservers.contains(observer)) {
			msgObservers.add(observer);
		}
	}

	public synchronized void removeMsgObserver(MessageObserver<ChatMsgEntity> observer) {
		msgObservers.remove(observer);
	}

	public synchronized void addNewlyContactObserver(MessageObserver<NewlyContactsDto> observer) {
		if (!newlyObservers.contains(observer)) {
			newlyObservers.add(observer);
		}
	}

	public synchronized void removeNewlyContactObserver(MessageObserver<NewlyContactsDto> observer) {
		newlyObservers.remove(observer);
	}

	/**
	 * This handler only acts on packets delivered by id. This overload does nothing.
	 */
	@Override
	public void handleMessage(MessagePacket messagePacket) {
	}

	@Override
	public void handleMessage(long packId) {
		try {
			String cmd = jni_socket_api.GetCommand(packId, "cmd");
			String msgId = jni_socket_api.GetCommand(packId, "msgid");
			String groupId = jni_socket_api.GetCommand(packId, "groupid");
			String fromUid = jni_socket_api.GetCommand(packId, "fromuid");
			String sendTime = jni_socket_api.GetCommand(packId, "sendtime");
			// Send results return before the msg body is read and before reBackGroupMessage, so
			// they are never acknowledged back.
			if ("SEND_MSG".equals(cmd)) {
				String ret = jni_socket_api.GetCommand(packId, "ret");
				if (groupChangeCallBack != null) {
					// Success means ret is "1" after trimming. A null ret counts as failure.
					groupChangeCallBack.callBack(groupId, 21, msgId, "1".equals(ret == null ? "" : ret.trim()), sendTime);
				}
				return;
			}
			// The msg field arrives as GBK bytes and is decoded here before it is parsed as JSON.
			String msg = new String(jni_socket_api.GetCommand_GBK(packId, "msg"), "gbk");
			if ("PUSH_MSG".equals(cmd)) {
				MessageBody body = GsonUtil.parseMessage(msg, MessageBody.class);
				body.setMsgId(msgId);
				body.setSquareId(groupId);
				body.setSceneType(SCENE_TYPE);
				// A missing date falls back to sendtime, and to the current time if sendtime does
				// not parse.
				if (body.getDate() <= 0) {
					Date date = CCCommonUtils.parseDate(sendTime);
					body.setDate(date == null ? System.currentTimeMillis() : date.getTime());
				}
				receiveChatMessage(body);
			} else {
				GroupNoticeMessage notice = GsonUtil.parseMessage(msg, GroupNoticeMessage.class);
				notice.setMessageId(msgId);
				notice.setId(groupId);
				notice.setOwnerId(ContextDTO.getCurrentUserId());
				// receiveNotice later calls getMessageTime().getTime(), so it must not stay null.
				if (notice.getMessageTime() == null) {
					notice.setMessageTime(new Date());
				}
				receiveNotice(cmd, groupId, notice);
			}
			// Sent only after handling succeeds. Any exception above skips the acknowledgement.
			GroupMessageRebackHandler.getInstance(AppSystem.getInstance().getContext()).reBackGroupMessage(XNS, cmd,
					msgId, fromUid, groupId);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 群聊消息：保存、更新会话、分发、提醒 */
	private void receiveChatMessage(MessageBody body) {
		ChatMsgEntity entity = new ChatMsgEntity();
		entity.setMsgid(body.getMsgId());
		entity.setMessage(body.getMessage());
		entity.setType(body.getType());
		entity.setDate(new Date(body.getDate()));
		entity.setSoundTime(body.getSoundtime());
		entity.setContent(body.getContent());
		entity.setUrl(body.getUrl());
		entity.setImg(body.getImageUrl());
		entity.setComMeg(1);
		entity.setOurSelf(false);
		entity.setRead(false);
		entity.setMessageRead(ContactDetailHelperNew.getInstance().messageUnRead);
		entity.setUserid(ContextDTO.getCurrentUserId());
		entity.setSceneType(SCENE_TYPE);
		entity.setSquareId(body.getSquareId());
		entity.setSquareName(body.getSquareName());
		ContactDTO contactDTO = new ContactDTO();
		contactDTO.setUserid(body.getFromid());
		contactDTO.setName(body.getUserName());
		contactDTO.setUrl(body.getIconPath());
		contactDTO.setUserAppId(body.getUserAppid());
		contactDTO.setSceneType(SCENE_TYPE);
		entity.setContactDTO(contactDTO);

		String userId = ContextDTO.getCurrentUserId();
		// The message row is keyed by user and msgid, and the session row by user and group, so
		// one session row stands for each group.
		ContactDetailHelperNew.getInstance().insert(entity, "logined_userid=? and msgid=?",
				new String[] { userId, entity.getMsgid() }, SCENE_TYPE, null, null, null, null);
		NewlyContactsHelperNew.getInstance().insert(entity, "logined_userid=? and square_id=?",
				new String[] { userId, entity.getSquareId() }, SCENE_TYPE, null, null, null, null);

		List<ChatMsgEntity> entities = new ArrayList<ChatMsgEntity>();
		entities.add(entity);
		boolean consumed = false;
		// Iterates over a copy so an observer can unregister inside onMessage. Every observer is
		// called: |= does not short-circuit.
		for (MessageObserver<ChatMsgEntity> observer : copy(msgObservers)) {
			consumed |= observer.onMessage(entities);
		}
		NewlyContactsDto session = new NewlyContactsDto();
		session.setLoginUserId(userId);
		session.setOthersideuserid(body.getFromid());
		session.setSquareId(body.getSquareId());
		session.setSquareName(body.getSquareName());
		session.setMsgContent(body.getMessage());
		session.setMsgType(body.getType());
		session.setDate(entity.getDate());
		session.setSceneType(SCENE_TYPE);
		// The session is read only if some open chat page consumed the message.
		session.setRead(consumed);
		session.setUserAppId(AppSystem.getInstance().getAppId());
		List<NewlyContactsDto> sessions = new ArrayList<NewlyContactsDto>();
		sessions.add(session);
		for (MessageObserver<NewlyContactsDto> observer : copy(newlyObservers)) {
			observer.onMessage(sessions);
		}
		UpdateUnReadMessageObserver.getManager().updateMessage();
		// A consumed message never raises a system notification.
		if (!consumed && CCCommonUtils.isShowNotification(AppSystem.getInstance().getContext())) {
			GroupNotificationManager.getInstance().setNotification(body);
		}
	}

	/** 群变动交给聊天页；申请、审核类存入群通知列表 */
	private void receiveNotice(String cmd, String groupId, GroupNoticeMessage notice) {
		Integer code = NOTICE_CODES.get(cmd);
		if (code != null) {
			// A rename also updates the saved group name, but only if a visitor callback is set
			// and the group is already saved locally.
			if (code == 19 && updateVisitorCallback != null) {
				QueryUserGroupDTO info = GroupInfoHelper.getInstance(AppSystem.getInstance().getContext()).getGroupInfo(groupId);
				if (info != null) {
					info.setName(notice.getName());
					GroupInfoHelper.getInstance(AppSystem.getInstance().getContext()).insertGroupInfo(info);
					updateVisitorCallback.updateMessageView(info);
				}
			}
			if (groupChangeCallBack != null) {
				groupChangeCallBack.callBack(groupId, code, notice);
			}
			// Group change commands are passed to the chat page only and are never stored as group
			// notices.
			return;
		}
		// 1 means unread. groupMessage2NewlyContactsDTO maps it to read = false.
		notice.setReadStatus(1);
		AdvertiseSetting.getInstance().setGroupNoticeIsRead(notice.getOwnerId(), false);
		GroupNoticeMessageHelper.getInstance(AppSystem.getInstance().getContext()).insertMessage(notice);
		NewlyContactsDto session = groupMessage2NewlyContactsDTO(notice);
		// Filtered by user only, so all group notices share one session row per user.
		NewlyContactsHelperNew.getInstance().insert(session, "logined_userid=?",
				new String[] { session.getLoginUserId() }, "group_notice_message", null, null, null, null);
		for (IGroupNoticeNotify notify : new ArrayList<IGroupNoticeNotify>(GroupMessageObserver.getInstance()
				.getObservers())) {
			notify.groupNoticeNotify(notice);
		}
		UpdateUnReadMessageObserver.getManager().updateMessage();
		MessageBody body = new MessageBody();
		body.setMsgId(notice.getMessageId());
		body.setMessage(notice.getContent());
		body.setUserName(notice.getName());
		body.setIconPath(notice.getHeadUrl());
		body.setSceneType("group_notice_message");
		body.setDate(notice.getMessageTime().getTime());
		if (CCCommonUtils.isShowNotification(AppSystem.getInstance().getContext())) {
			GroupNotificationManager.getInstance().setNotification(body);
		}
	}

	/** 群通知在会话列表中的一行 */
	public NewlyContactsDto groupMessage2NewlyContactsDTO(GroupNoticeMessage message) {
		NewlyContactsDto session = new NewlyContactsDto();
		session.setLoginUserId(ContextDTO.getCurrentUserId());
		// A fixed peer id marks this row as the group notice entry rather than a chat.
		session.setOthersideuserid("group_notice_message");
		session.setMsgId(message.getMessageId());
		session.setName("群通知");
		session.setHeadsculpture(message.getHeadUrl());
		session.setMsgContent(message.getContent());
		session.setDate(message.getMessageTime() == null ? new Date() : message.getMessageTime());
		session.setSceneType("group_notice_message");
		session.setRead(message.getReadStatus() != 1);
		session.setUserAppId(AppSystem.getInstance().getAppId());
		return session;
	}

	/**
	 * Taken under the same lock as add and remove, so the copy never sees a list that is being
	 * changed.
	 */
	private synchronized <T> List<T> copy(List<T> list) {
		return new ArrayList<T>(list);
	}
}
