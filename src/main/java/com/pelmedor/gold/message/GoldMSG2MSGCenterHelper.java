/*
 * Delivers a gold message to the message center. MSGToMSGCenter posts a MessageNotifyEvent
 * carrying one BusinessMessageDTO, and ShowNotificationToMSGCenter passes a notification to the
 * IMessageNotify implementation registered under MessageRemind.
 */
package com.pelmedor.gold.message;

import android.content.Intent;

import com.jh.common.bean.ContextDTO;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.MessageNotifyEvent;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.IMessageNotify;
import com.pelmedor.commonlib.R;
import com.pelmedor.gold.db.model.GoldMessageDTO;

import java.util.ArrayList;
import java.util.List;

public class GoldMSG2MSGCenterHelper {

	/**
	 * Prefixed to the user id to form the message-center message id. MessageCenterGoldEventHandler
	 * builds the same id when it answers queries.
	 */
	public static String GOLD_MESSAGE_ID_PREFIX  = "goldmsg_";

	/**
	 * @param dto 业务数据
	 * @param tag  0=退出App是否清空本地消息, 1 不受退出App影响(如图新消息，移除App前请手动移除)
	 */
	public static void MSGToMSGCenter(GoldMessageDTO dto, int defaultId, String messageContent, String messageName ,String msgCode, int tag){
		MessageNotifyEvent msgNotifyEvent = new MessageNotifyEvent("", tag);
		List<BusinessMessageDTO> bContactDtos = new ArrayList<BusinessMessageDTO>();
		
		BusinessMessageDTO bDto = new BusinessMessageDTO();//消息中心Message实体
		bDto.setLoginUserId(ContextDTO.getCurrentUserId());
		// The id depends only on the user, so every gold message of one user shares one
		// message-center entry instead of adding a new one.
		bDto.setMessageId(GOLD_MESSAGE_ID_PREFIX + dto.getUserId());
		bDto.setMessageTime(System.currentTimeMillis());//取当前时间
		/** 推送消息中心UI显示字段    注：字段缺一不可，不要为空值 **/
		bDto.setDefaultId(defaultId);//头像图片Id
		// The whole DTO is serialized here; the click and delete handlers parse it back to read
		// the code and user id.
		bDto.setBusinessJson(GsonUtil.format(dto));
		bDto.setMessageContent(messageContent);//消息显示内容
		bDto.setMessageName(messageName);//消息标题:app名称 sender
		bContactDtos.add(bDto);
		
		msgNotifyEvent.setMsgCode(msgCode);
		msgNotifyEvent.setBusinessMessages(bContactDtos);
		EventControler.getDefault().post(msgNotifyEvent);	
	}
	
	public static void ShowNotificationToMSGCenter(String businessCode, String tickerText,
			String contextTitle, String contextText, Intent notificationIntent, int id, int notifyId){
		 showNotification(businessCode, tickerText, contextTitle, contextText, notificationIntent, id, notifyId);
	}
	private static void showNotification(String businessCode,
			String tickerText, String contextTitle, String contextText,
			Intent notificationIntent, int id, int notifyId){
		// When no implementation is registered, notify is null and no notification is shown.
		IMessageNotify notify = (IMessageNotify) ImplerControl.getInstance()
				.getImpl("MessageRemind", "IMessageNotify", null);
		if (notify != null) {
			
			notify.messageNotify(businessCode, tickerText, R.drawable.icon,
					contextTitle, contextText, notificationIntent,
					id, null, 100, 2000);
			
		}
	}
}
