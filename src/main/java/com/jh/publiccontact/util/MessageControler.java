/*
 * Lazily created singleton that fans incoming MessageBody batches out to two observer lists. Chat
 * observers receive ChatMsgEntity lists and newly-contacts observers receive NewlyContactsDto
 * lists, both built from the same input. Registration, removal and both notify methods are
 * synchronized on the instance, so a notification cannot interleave with list changes made through
 * those methods. msg2BusinessMessage reuses the newly-contacts conversion to produce
 * message-centre DTOs, and sessionId is only stored and returned here.
 */
package com.jh.publiccontact.util;

import android.text.TextUtils;

import com.jh.common.bean.ContextDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.publiccomtactinterface.MessageObserver;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.MessageBody;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息监听单例类
 */
public class MessageControler {

	private String sessionId = null;
	/** 消息监听 */
	private List<MessageObserver<NewlyContactsDto>> newlyObservers;
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static MessageControler controler;
	private List<MessageObserver<ChatMsgEntity>> msgObservers;

	private MessageControler() {
		this.sessionId = null;
		newlyObservers = new ArrayList<MessageObserver<NewlyContactsDto>>();
		msgObservers = new ArrayList<MessageObserver<ChatMsgEntity>>();
	}

	public static MessageControler getInstance() {
		if (controler == null) {
			controler = new MessageControler();
		}
		return controler;
	}

	/**
	 * 添加监听
	 * 
	 * @param observer
	 */
	public synchronized void addNewlyContactObserver(
			MessageObserver<NewlyContactsDto> observer) {
		// contains relies on the observer's equals, so registering the same observer twice keeps a
		// single entry and it is notified once per batch.
		if (!newlyObservers.contains(observer)) {
			newlyObservers.add(observer);
		}
	}

	/**
	 * 移除监听
	 * 
	 * @param observer
	 */
	public synchronized void removeNewlyContactObserver(
			MessageObserver<NewlyContactsDto> observer) {
		// Removing an observer that was never added leaves the list unchanged.
		newlyObservers.remove(observer);
	}

	/**
	 * 添加监听
	 * 
	 * @param observer
	 */
	public synchronized void addMsgObserver(
			MessageObserver<ChatMsgEntity> observer) {
		if (!msgObservers.contains(observer)) {
			msgObservers.add(observer);
		}
	}

	/**
	 * 移除监听
	 * 
	 * @param observer
	 */
	public synchronized void removeMsgObserver(
			MessageObserver<ChatMsgEntity> observer) {
		msgObservers.remove(observer);
	}

	/**
	 * 通知观察者处理刷新列表
	 * 
	 * @param data
	 */
	public synchronized void notifyNewlyObservers(List<MessageBody> data) {
		// The conversion runs inside the loop, so each observer gets its own freshly built list;
		// with no observers nothing is converted.
		if (newlyObservers != null && newlyObservers.size() > 0) {
			for (MessageObserver<NewlyContactsDto> observer : newlyObservers) {
				observer.onMessage(msgBodyToNewlyContactsDto(data));
			}
		}
	}

	/**
	 * Unlike notifyNewlyObservers, the batch is converted once and the same list instance goes to
	 * every observer. The conversion runs even when no observer is registered, and data must be
	 * non-null or the loop throws.
	 */
	public synchronized void notifyMsgObservers(List<MessageBody> data) {
		if (msgObservers != null) {
			List<ChatMsgEntity> entities = new ArrayList<ChatMsgEntity>();
			ChatMsgEntity entity;
			for (MessageBody messageBody : data) {
				entity = messageBodyToChatMsgEntity(messageBody);
				entities.add(entity);
			}
			if (msgObservers.size() > 0) {
				for (MessageObserver<ChatMsgEntity> observer : msgObservers) {
					observer.onMessage(entities);
				}
			}
		}
	}

	/**
	 * Builds an incoming entity (ourSelf false, comMeg 1) stamped with the current user id, plus a
	 * ContactDTO for the sender taken from the same body.
	 */
	private ChatMsgEntity messageBodyToChatMsgEntity(MessageBody messageBody) {
		ChatMsgEntity cEntity = new ChatMsgEntity();
		long dateTime = messageBody.getDate();
		// A non-positive timestamp falls back to the current time: getDate() of 0 gives now, while
		// 1000 gives one second after the epoch.
		Date date = new Date();
		if (dateTime > 0) {
			date = new Date(dateTime);
		}
		cEntity.setDate(date);
		cEntity.setMessage(messageBody.getMessage());
		cEntity.setType(messageBody.getType());
		cEntity.setOurSelf(false);
		cEntity.setMsgid(messageBody.getMsgId());
		cEntity.setComMeg(1);
		cEntity.setUserid(ContextDTO.getUserId());
		// 语音消息（类型2）标记为未读
		cEntity.setRead(messageBody.getType() != 2);
		cEntity.setUrl(messageBody.getUrl());
		cEntity.setImg(messageBody.getImageUrl());

		ContactDTO contactDTO = new ContactDTO();
		contactDTO.setName(messageBody.getUserName());
		contactDTO.setUrl(messageBody.getIconPath());
		contactDTO.setUserid(messageBody.getFromid());
		contactDTO.setSceneType(messageBody.getSceneType());
		contactDTO.setUserAppId(messageBody.getUserAppid());
		// In the system_msg scene the sender id is trimmed, so a null sender id there throws
		// NullPointerException.
		if ("system_msg".equals(messageBody.getSceneType())) {
			String fromId = messageBody.getFromid().trim();
			if (!"system_msg".equals(fromId)) {
				contactDTO.setName(messageBody.getUserName());
				contactDTO.setUserid(messageBody.getFromid());
			}
		}
		cEntity.setContactDTO(contactDTO);

		cEntity.setSoundTime(messageBody.getSoundtime());
		cEntity.setUserStatus(messageBody.getSource());
		cEntity.setContent(messageBody.getContent());
		cEntity.setSceneType(messageBody.getSceneType());
		return cEntity;
	}

	/**
	 * 构造newlycontacts数据
	 * 
	 * @param data
	 * @return
	 */
	private List<NewlyContactsDto> msgBodyToNewlyContactsDto(
			List<MessageBody> data) {

		List<NewlyContactsDto> daList = new ArrayList<NewlyContactsDto>();
		for (MessageBody messageBody : data) {

			NewlyContactsDto newlyContactsDto = new NewlyContactsDto();

			newlyContactsDto.setOthersideuserid(messageBody.getFromid());

			newlyContactsDto.setHeadsculpture(messageBody.getIconPath());

			newlyContactsDto.setName(messageBody.getUserName());
			// Unlike the chat conversion, the timestamp is used as given, so 0 becomes the epoch
			// rather than now, and read is always false.
			newlyContactsDto.setDate(new Date(messageBody.getDate()));
			int msgType = messageBody.getType();
			String message = messageBody.getMessage();

			// Only types 1 and 20 fill msgContent, 2 fills sound and 3 fills img, all from the
			// message text. Any other type, such as 70, sets none of them and keeps only msgType.
			if (msgType == 1
					|| msgType == 20) {
				newlyContactsDto.setMsgContent(message);
			} else if (msgType == 2) {
				newlyContactsDto.setSound(message);
			} else if (msgType == 3) {
				newlyContactsDto.setImg(message);
			}

			newlyContactsDto.setMsgType(msgType);

			// This user id is what msg2BusinessMessage later passes to the remark lookup.
			newlyContactsDto.setLoginUserId(ContextDTO.getCurrentUserId());

			newlyContactsDto.setSceneType(messageBody.getSceneType());
			newlyContactsDto.setSquareId(messageBody.getSquareId());
			newlyContactsDto.setSquareAppId(messageBody.getSquareAppid());
			newlyContactsDto.setSquareName(messageBody.getSquareName());
			newlyContactsDto.setUserAppId(messageBody.getUserAppid());

			newlyContactsDto.setRead(false);
			newlyContactsDto.setUserStatus(messageBody.getSource());

			daList.add(newlyContactsDto);

		}
		return daList;
	}

	/**
	 * Each newly-contacts record is serialized whole into businessJson, and its fields are copied
	 * into the summary fields shown by the message centre.
	 */
	public List<BusinessMessageDTO> msg2BusinessMessage(List<MessageBody> data) {
		List<NewlyContactsDto> newlyContactsDtos = msgBodyToNewlyContactsDto(data);
		List<BusinessMessageDTO> businessMessageDTOs = new ArrayList<BusinessMessageDTO>();
		BusinessMessageDTO businessDTO;
		for (NewlyContactsDto nsDto : newlyContactsDtos) {
			businessDTO = new BusinessMessageDTO();
			businessDTO.setBusinessJson(GsonUtil.format(nsDto));
			businessDTO.setLoginUserId(ContextDTO.getCurrentUserId());
			// msgContent is only set for types 1 and 20, so other types carry no message content
			// here.
			businessDTO.setMessageContent(nsDto.getMsgContent());
			businessDTO.setMessageHead(nsDto.getHeadsculpture());
			businessDTO.setMessageId(nsDto.getOthersideuserid());
			// The display name prefers the remark the current user set for the sender; an empty
			// remark falls back to the sender's own name.
			businessDTO.setMessageName(UserBasicInfoHelper.getInstance()
					.getUserRemark(nsDto.getLoginUserId(),
							nsDto.getOthersideuserid()));
			if (TextUtils.isEmpty(businessDTO.getMessageName())) {
				businessDTO.setMessageName(nsDto.getName());
			}
			// getDate is always set by the conversion above, so this dereference has a Date to
			// read.
			businessDTO.setMessageTime(nsDto.getDate().getTime());
			businessDTO.setMessageType(nsDto.getMsgType());
			businessDTO.setDefaultId(R.drawable.cc_user_header);
			// System messages get one fixed id, name and icon, overriding the sender-specific
			// values set above.
			if ("system_msg".equals(nsDto.getSceneType())) {
				businessDTO.setMessageHead("");
				businessDTO.setMessageName("系统消息");
				businessDTO.setMessageId("system_msg");
				businessDTO.setDefaultId(R.drawable.cc_ic_system_msg);
			}
			businessMessageDTOs.add(businessDTO);
		}
		return businessMessageDTOs;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
