/*
 * Turns member messages from a received packet into stored rows, message-center entries and system
 * notifications. handleMessage goes on only when the message center component exists and the
 * packet has messages. parseMessage builds DTOs from each message's JSON content. The list is then
 * saved for the logged-in user, posted to the message center as one event, and each message gets
 * its own notification. A parse failure on any message drops the whole packet.
 */
package com.jh.webmessagecomponent.members;

import android.content.Intent;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.MessageNotifyEvent;
import com.jh.messagecentercomponentinterface.interfaces.MessageCenterConstants;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.util.GsonUtil;
import com.jh.webmessagecomponent.members.db.MembersMessageDbHelper;
import com.jh.webmessagecomponent.members.dto.MessageDTO;
import com.jh.webmessagecomponent.utils.MessageUtils;
import com.jh.webmessagecomponent.utils.WebContacts;
import com.pelmedor.commonlib.IMessageNotify;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 会员消息解析，通知显示到消息中心
 *
 */
public class MembersMessageHandler {

	/**
	 * Static, so it is shared by all handler instances. Each notification passes the current value
	 * to messageNotify and then increments it, so successive calls get different numbers.
	 */
	private static int queue = 0;

	public void handleMessage(MessagePacket packet) {
		if (Components.hasComponent(MessageCenterConstants.ComponentName)
				&& packet.getMessages() != null) {
			showNotification(packet);
		}
	}

	/**
	 * @Description: 准备执行通知
	 * @param packet
	 */
	private void showNotification(MessagePacket packet) {
		// A null result means some message failed to parse, and then nothing is saved, posted or
		// notified.
		List<MessageDTO> messageDtos = parseMessage(packet);
		if (messageDtos != null) {
			// Order is fixed: save to the database, post one message-center event at level 0, then
			// one notification per message.
			saveMessage(messageDtos);
			showNotificationToMessageCenter(messageDtos, 0);
			for (MessageDTO messageDTO : messageDtos) {
				showNotificationIntent(messageDTO);
			}
		}
	}

	/**
	 * @Description:解析相关消息
	 * @param packet
	 * @return 解析失败时返回null
	 */
	private List<MessageDTO> parseMessage(MessagePacket packet) {
		List<MessageDTO> messageDTOs=new ArrayList<MessageDTO>();
		List<JHMessage> messages = packet.getMessages();
		for (JHMessage message : messages) {
			String content = message.getContent();
			try {
				JSONObject obj = new JSONObject(content);
				MessageDTO messageDTO = new MessageDTO();
				// getString throws JSONException when "VIPContent" or "Url" is missing, which
				// sends control to the failure path below.
				messageDTO.setVIPContent(obj.getString("VIPContent"));
				messageDTO.setUrl(obj.getString("Url"));
				// createTime is the local time of receipt, not a value taken from the message.
				messageDTO.setCreateTime(System.currentTimeMillis());
				messageDTO.setMsgId(message.getId());
				messageDTO.setMsgType(packet.getProductType());
				messageDTOs.add(messageDTO);
			} catch (JSONException e) {
				e.printStackTrace();
				// Nulling the list and breaking discards earlier messages of the same packet too.
				// For example, if the second of three messages lacks "Url", none of the three is
				// saved or shown.
				messageDTOs=null;
				break;
			}
		}

		return messageDTOs;
	}
	
	/**
	 * @Description:显示消息通知
	 * @param messageDto
	 */
	private void showNotificationIntent(MessageDTO messageDto) {
		// 消息中心一级title
		String title = WebContacts.MEMBERSMESSAGE_NAME;

		Class<?> cls = MessageUtils.getMarketMainActivity();
		Intent intent = new Intent(AppSystem.getInstance().getContext(), cls);
		// The notifier is looked up by name on every call; if no implementation is registered, no
		// notification is shown. The VIP content is passed twice, with a fixed icon and the
		// members title.
		IMessageNotify messageSend = (IMessageNotify) ImplerControl
				.getInstance().getImpl("MessageRemind", "IMessageNotify", null);
		if (null != messageSend) {
			messageSend.messageNotify("members_message",
					messageDto.getVIPContent(),
					R.drawable.icon, title, messageDto.getVIPContent(), intent,
					queue++, null, 300, 2000);
		}
		
	}
	
	/**
	 * @Description: 显示消息到消息中心，并气泡提示
	 * @param messageDtos
	 * @param msglevel
	 */
	private void showNotificationToMessageCenter(List<MessageDTO> messageDtos,
			int msglevel) {
		// One event carries every message of the packet, with an empty first argument and the
		// given level.
		MessageNotifyEvent event = new MessageNotifyEvent("", msglevel);
		List<BusinessMessageDTO> bContactDtos = new ArrayList<BusinessMessageDTO>();

		for (MessageDTO messageDto : messageDtos) {
			// Each DTO is serialized with Gson as the business JSON, which the delete handler
			// later parses back to find the msgId.
			BusinessMessageDTO bDto = MessageUtils.getBusinessMessageDTO(
					GsonUtil.format(messageDto), messageDto.getVIPContent(),
					messageDto.getMsgId(), WebContacts.MEMBERSMESSAGE_NAME,
					messageDto.getCreateTime(), R.drawable.web_members_icon);
			bContactDtos.add(bDto);
		}

		event.setBusinessMessages(bContactDtos);
		// The code "members_message" is the same key the query handler uses to group these
		// messages.
		event.setMsgCode("members_message");
		EventControler.getDefault().post(event);
	}

	private void saveMessage(List<MessageDTO> messageDto) {
		// Rows are tagged with the login service's user id, the same id the query handler passes
		// to selectAll.
		MembersMessageDbHelper.getInstance().inserts(messageDto, ILoginService.getIntance().getLoginUserId());
	}
	
}
