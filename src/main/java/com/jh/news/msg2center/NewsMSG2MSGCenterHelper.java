/*
 * Static helpers that push news into the message center. MSGToMSGCenter wraps one
 * NewsAllMessageEvent in a single BusinessMessageDTO inside a MessageNotifyEvent and posts it on
 * the event bus. showNotificationToMSGCenter delegates to showNotification, which looks up the
 * message-reminder component and asks it to display a system notification.
 */
package com.jh.news.msg2center;

import android.content.Intent;

import com.jh.common.bean.ContextDTO;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.MessageNotifyEvent;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.templateinterface.event.NewsAllMessageEvent;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.IMessageNotify;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心辅助类
 */
public class NewsMSG2MSGCenterHelper {

	public static void MSGToMSGCenter(NewsAllMessageEvent eve,
			int iconId, String messageContent, String messageName,String msgCode, int tag){
		// Created with an empty message and the caller's tag; the message code and the one-element
		// list are attached just before posting.
		MessageNotifyEvent event = new MessageNotifyEvent("", tag);
		List<BusinessMessageDTO> businessMessages = new ArrayList<BusinessMessageDTO>();
		BusinessMessageDTO bDto = new BusinessMessageDTO();
		bDto.setLoginUserId(ContextDTO.getCurrentUserId());
		bDto.setMessageId(eve.getMessage().getId());
		// Stamped with the current time, unlike query results, which carry the stored message
		// time.
		bDto.setMessageTime(System.currentTimeMillis());
		bDto.setDefaultId(iconId);
		// The whole event is serialised so it can later be parsed back as a NewsAllMessageEvent.
		bDto.setBusinessJson(GsonUtil.format(eve));
		bDto.setMessageContent(messageContent);
		bDto.setMessageName(messageName);
		businessMessages.add(bDto);
		event.setMsgCode(msgCode);
		event.setBusinessMessages(businessMessages);
		EventControler.getDefault().post(event);
	}

	/**
	 * 直接显示通知
	 * */
	public static void showNotificationToMSGCenter(String businessCode, String tickerText,
			String contentTitle, String contentText, Intent intent,
			int requestCode, int id) {
		showNotification(businessCode, tickerText, contentTitle, contentText, intent, requestCode, id);
	}
	
	/**
	 * 通过消息提醒组件显示通知内容
	 */
	private static void showNotification(String businessCode, String tickerText,
			String contentTitle, String contentText, Intent intent, int requestCode, int id) {
		IMessageNotify impl = (IMessageNotify) ImplerControl.getInstance()
				.getImpl("MessageRemind", "IMessageNotify", null);
		// When no reminder component is registered, nothing is shown and no error is raised.
		if (impl != null) {
			impl.messageNotify(businessCode, tickerText, R.drawable.icon,
					contentTitle, contentText, intent, requestCode, null, 100, 2000);
		}
	}
	
}
