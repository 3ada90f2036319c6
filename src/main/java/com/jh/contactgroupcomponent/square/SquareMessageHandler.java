package com.jh.contactgroupcomponent.square;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.contactgroupcomponent.utils.GroupNotificationManager;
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
 * 广场（大群聊，"XNS_SQUARE_MSG"）的消息：加入结果交给加入回调（obj[0] 广场 id，obj[1] "1" 为成功），
 * 发送结果交给发送回调（obj[0] 广场 id，obj[1] 消息 id，obj[2] 结果，obj[3] 时间），
 * 广场消息保存后分发给聊天页和会话列表。
 */
public class SquareMessageHandler implements IContactMessageHandler {
	public static final String SCENE_TYPE = "square_msg";
	private static final String XNS = "XNS_SQUARE_MSG";

	public interface CallBack {
		void callBack(Object... obj);
	}

	private static SquareMessageHandler instance = new SquareMessageHandler();
	private final List<MessageObserver<ChatMsgEntity>> msgObservers = new ArrayList<MessageObserver<ChatMsgEntity>>();
	private final List<MessageObserver<NewlyContactsDto>> newlyObservers = new ArrayList<MessageObserver<NewlyContactsDto>>();
	private CallBack joinCallBack;
	private CallBack sendCallBack;

	private SquareMessageHandler() {
	}

	public static SquareMessageHandler getInstance() {
		return instance;
	}

	/**
	 * Routes the three square commands to this handler, keyed as namespace|command.
	 */
	public void registerSquareMessage() {
		ContactMessageHandlerObserver observer = ContactMessageHandlerObserver.getInstance();
		observer.addHandler(XNS + "|PUSH_MSG", this);
		observer.addHandler(XNS + "|SEND_MSG", this);
		observer.addHandler(XNS + "|JOIN_SQUARE", this);
	}

	public void setJoinCallBack(CallBack joinCallBack) {
		this.joinCallBack = joinCallBack;
	}

	public void setSendCallBack(CallBack sendCallBack) {
		this.sendCallBack = sendCallBack;
	}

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
	 * Left empty; square packets are handled by the packet id overload.
	 */
	@Override
	public void handleMessage(MessagePacket messagePacket) {
	}

	@Override
	public void handleMessage(long packId) {
		try {
			String cmd = jni_socket_api.GetCommand(packId, "cmd");
			String squareId = jni_socket_api.GetCommand(packId, "squareid");
			String msgId = jni_socket_api.GetCommand(packId, "msgid");
			String ret = jni_socket_api.GetCommand(packId, "ret");
			// A missing ret becomes an empty string, so the checks below never see null. Callbacks
			// get the trimmed value.
			ret = ret == null ? "" : ret.trim();
			if ("JOIN_SQUARE".equals(cmd)) {
				// Join state is saved before the callback runs, and only ret "1" counts as joined.
				AdvertiseSetting.getInstance().setJoinedSquare(ContextDTO.getCurrentUserId(), squareId, "1".equals(ret));
				if (joinCallBack != null) {
					joinCallBack.callBack(squareId, ret);
				}
			} else if ("SEND_MSG".equals(cmd)) {
				if (sendCallBack != null) {
					Date date = CCCommonUtils.parseDate(jni_socket_api.GetCommand(packId, "sendtime"));
					// Falls back to the current time when sendtime does not parse to a date.
					sendCallBack.callBack(squareId, msgId, ret, date == null ? new Date() : date);
				}
			} else if ("PUSH_MSG".equals(cmd)) {
				// The message text arrives as GBK bytes and must be decoded as GBK before JSON
				// parsing.
				String msg = new String(jni_socket_api.GetCommand_GBK(packId, "msg"), "gbk");
				MessageBody body = GsonUtil.parseMessage(msg, MessageBody.class);
				body.setMsgId(msgId);
				body.setSquareId(squareId);
				body.setSceneType(SCENE_TYPE);
				// A missing or non-positive timestamp is replaced by the receive time, so the
				// entity always has a usable date.
				if (body.getDate() <= 0) {
					body.setDate(System.currentTimeMillis());
				}
				receiveChatMessage(body);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void receiveChatMessage(MessageBody body) {
		String userId = ContextDTO.getCurrentUserId();
		// Messages from squares for which receiving is not enabled are dropped before anything is
		// stored.
		if (!AdvertiseSetting.getInstance().isReceiveSquareMsg(userId, body.getSquareId())) {
			return;
		}
		ChatMsgEntity entity = new ChatMsgEntity();
		entity.setMsgid(body.getMsgId());
		entity.setMessage(body.getMessage());
		entity.setType(body.getType());
		entity.setDate(new Date(body.getDate()));
		entity.setSoundTime(body.getSoundtime());
		entity.setContent(body.getContent());
		entity.setComMeg(1);
		entity.setOurSelf(false);
		entity.setMessageRead(ContactDetailHelperNew.getInstance().messageUnRead);
		entity.setUserid(userId);
		entity.setSceneType(SCENE_TYPE);
		entity.setSquareId(body.getSquareId());
		entity.setSquareName(body.getSquareName());
		entity.setSquareAppId(body.getSquareAppid());
		ContactDTO contactDTO = new ContactDTO();
		contactDTO.setUserid(body.getFromid());
		contactDTO.setName(body.getUserName());
		contactDTO.setUrl(body.getIconPath());
		contactDTO.setUserAppId(body.getUserAppid());
		contactDTO.setSceneType(SCENE_TYPE);
		entity.setContactDTO(contactDTO);
		// The selection args tie the detail row to user and msgid, and the session row to user and
		// square id.
		ContactDetailHelperNew.getInstance().insert(entity, "logined_userid=? and msgid=?",
				new String[] { userId, entity.getMsgid() }, SCENE_TYPE, null, null, null, null);
		NewlyContactsHelperNew.getInstance().insert(entity, "logined_userid=? and square_id=?",
				new String[] { userId, entity.getSquareId() }, SCENE_TYPE, null, null, null, null);
		// Marks the square topic unread. The session's read flag below instead depends on whether
		// an observer consumed the message.
		AdvertiseSetting.getInstance().setSquareTopicIsRead(userId, body.getSquareId(), false);

		List<ChatMsgEntity> entities = new ArrayList<ChatMsgEntity>();
		entities.add(entity);
		boolean consumed = false;
		// Iterates over a snapshot so observers may unregister while being notified. Every
		// observer is called, and any one returning true marks the message consumed.
		for (MessageObserver<ChatMsgEntity> observer : copy(msgObservers)) {
			consumed |= observer.onMessage(entities);
		}
		NewlyContactsDto session = new NewlyContactsDto();
		session.setLoginUserId(userId);
		session.setOthersideuserid(body.getFromid());
		session.setSquareId(body.getSquareId());
		session.setSquareName(body.getSquareName());
		session.setSquareAppId(body.getSquareAppid());
		session.setMsgContent(body.getMessage());
		session.setMsgType(body.getType());
		session.setDate(entity.getDate());
		session.setSceneType(SCENE_TYPE);
		// A consumed message is recorded as read in the session list.
		session.setRead(consumed);
		session.setUserAppId(AppSystem.getInstance().getAppId());
		List<NewlyContactsDto> sessions = new ArrayList<NewlyContactsDto>();
		sessions.add(session);
		for (MessageObserver<NewlyContactsDto> observer : copy(newlyObservers)) {
			observer.onMessage(sessions);
		}
		UpdateUnReadMessageObserver.getManager().updateMessage();
		// Notifies only if no observer consumed the message, the square's notification setting is
		// on, isGroupDisturb is false for it, and the app currently allows notifications.
		if (!consumed && AdvertiseSetting.getInstance().isSquareNotifyShow(userId, body.getSquareId())
				&& !AdvertiseSetting.getInstance().isGroupDisturb(userId, body.getSquareId())
				&& CCCommonUtils.isShowNotification(AppSystem.getInstance().getContext())) {
			GroupNotificationManager.getInstance().setNotification(body);
		}
	}

	/**
	 * Synchronized on the same monitor as the add and remove methods, so the copy never sees a
	 * half-finished change.
	 */
	private synchronized <T> List<T> copy(List<T> list) {
		return new ArrayList<T>(list);
	}
}
