/*
 * A single shared push handler for commerce messages. For each message in a packet it parses the
 * JSON content into a BTPMessageDTO and keeps only DTOs whose code MessageContacts.IsBTPMesssage
 * accepts. For each kept DTO it copies the message id, saves the DTO, posts it to the message
 * center and shows a system notification. A JHException from parsing skips just that message. The
 * whole packet is then always passed to the parent handler. Notification ids come from one static
 * counter shared by both notify methods.
 */
package com.jh.qgp.message;

import android.content.Intent;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.messagecenter.DefaultMessageHandler;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.messagecentercomponentinterface.event.MessageNotifyEvent;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.qgp.message.contacts.MessageContacts;
import com.jh.qgp.message.db.MessageDao;
import com.jh.qgp.message.dto.BTPMessageDTO;
import com.jh.qgp.message.dto.OrderMsgDTO;
import com.jh.qgp.utils.SharedPreferencesUtils;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.IMessageNotify;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 电商处理推送消息类
 */
public class BTPMessageHandler extends DefaultMessageHandler{
	private static BTPMessageHandler btpMessageHandler = null;
	/**
	 * 通知id
	 */
	private static int queue=0;
	private SharedPreferencesUtils sp;
	private BTPMessageHandler(){
		
	}
	/**
	 * Created on the first call; later calls return the same instance.
	 */
	public static BTPMessageHandler getInstance(){
		if (btpMessageHandler == null) {
			btpMessageHandler  = new BTPMessageHandler();
		}
		return btpMessageHandler;
	}
	@Override
	public void handleMessage(MessagePacket packet) {
		sp=SharedPreferencesUtils.getInstance(AppSystem.
				getInstance().getContext());
			//解析消息
		if (packet != null && packet.getMessages()!= null) {
			//解析
			List<JHMessage> jhMsgList = packet.getMessages();
			for (JHMessage jhMessage : jhMsgList) {
				BTPMessageDTO btpMsgDTO;
				try {
					// A parse failure is caught below and the loop moves on to the next message.
					btpMsgDTO = GsonUtil.parseMessage(jhMessage.getContent(), BTPMessageDTO.class);
					//不为空判断是否是超级QGP应用的推送
					if (btpMsgDTO != null && MessageContacts.IsBTPMesssage(btpMsgDTO.getCode())) {
						// The envelope id is copied into the DTO so saveMessage can store it as
						// msgid.
						btpMsgDTO.setMsgId(jhMessage.getId());
						//消息操作
						showNotifyCationDefalut(btpMsgDTO);
					}
				} catch (JHException e) {
				}
			}
		}
		//父类处理
		super.handleMessage(packet);
	}
	@Override
	public void handleMessage(long packId) {
		super.handleMessage(packId);
	}
	
	/**
	 * Builds an intent with a fixed action, limited to this app's package, carrying the DTO as
	 * JSON under "qgp_btpmessagedto". Shows it through the "MessageRemind" IMessageNotify
	 * implementation; if none is registered, nothing is shown.
	 */
	public static void showNotificationBroadcastReceiver(BTPMessageDTO btpMsgDTO) {
		String appName = AppSystem.getInstance().getContext().getResources().getString(R.string.app_name);

		//消息Intent
		Intent intent = new Intent("com.jh.qgp.recevier.notificationreceiver");
		intent.setPackage(AppSystem.getInstance().getContext().getPackageName());
		intent.putExtra("qgp_btpmessagedto", GsonUtil.format(btpMsgDTO));
		IMessageNotify messageNotify = (IMessageNotify) ImplerControl
				.getInstance().getImpl(
						"MessageRemind",
						"IMessageNotify", null);
		if (messageNotify != null) {
			int priority = 300;
			int flagFloat = 2000;
			messageNotify.messageNotifyBroadcastReceiver(
					"commerce_message", btpMsgDTO.getContent(),
					R.drawable.icon, appName, btpMsgDTO.getContent(),
					intent, queue++, null, priority,flagFloat);
		}
	}

	/**
	 * Notifies using an intent supplied by the caller; unlike showNotifyCationDefalut, it neither
	 * saves the message nor posts it to the message center.
	 */
	public static void showNotificationNoSaveMessage(BTPMessageDTO btpMsgDTO, Intent intent) {
		String appName = AppSystem.getInstance().getContext().getResources().getString(R.string.app_name);
		IMessageNotify messageNotify = (IMessageNotify) ImplerControl
				.getInstance().getImpl(
						"MessageRemind",
						"IMessageNotify", null);
		if (messageNotify != null) {
			int priority = 300;
			int flagFloat = 2000;
			messageNotify.messageNotify("commerce_message",btpMsgDTO.getContent(), R.drawable.icon, appName,
					btpMsgDTO.getContent(), intent,
					queue++, null, priority, flagFloat);
		}
	}
	/**
	 * Wraps the DTO as JSON in a single BusinessMessageDTO under code "commerce_message" and posts
	 * it on EventControler's default bus; showNotifyCationDefalut passes 0 as unReadCount.
	 */
	public static void showNotificationToMessageCenter(BTPMessageDTO btpMsgDTO,int unReadCount) {
		MessageNotifyEvent event = new MessageNotifyEvent("", unReadCount);
		List<BusinessMessageDTO> bContactDtos = new ArrayList<BusinessMessageDTO>();
		BusinessMessageDTO bDto = new BusinessMessageDTO();
		bDto.setBusinessJson(GsonUtil.format(btpMsgDTO));
		bDto.setLoginUserId(ContextDTO.getCurrentUserId());
		bDto.setMessageContent(btpMsgDTO.getContent());//消息内容
		// The message id is set to the current user id, the same value as loginUserId.
		bDto.setMessageId(ContextDTO.getCurrentUserId());
		bDto.setMessageName("电商消息");
		bDto.setMessageTime(System.currentTimeMillis());
		bDto.setMessageHead("");
		bDto.setMessageType(1);
		bDto.setDefaultId(R.drawable.qgp_msg_icon);//消息中心显示的头像(消息列表页面显示)
		bContactDtos.add(bDto);
		event.setBusinessMessages(bContactDtos);
		event.setMsgCode("commerce_message");
		System.out.println("dbg 发送升级消息EVENT");
		EventControler.getDefault().post(event);
	}
	/**
	 * Runs three steps in order: store in MessageDao, post to the message center, then show the
	 * notification.
	 */
	public static void showNotifyCationDefalut(BTPMessageDTO btpMsgDTO) {
		//消息保存
		saveMessage(btpMsgDTO);
		//消息入消息中心
		showNotificationToMessageCenter(btpMsgDTO,0);
		//通知显示
		showNotificationBroadcastReceiver(btpMsgDTO);

	}

	private static void saveMessage(BTPMessageDTO btpMsgDTO) {
		// Repeats the code check, so direct callers with a non-commerce code store nothing.
		if (!MessageContacts.IsBTPMesssage(btpMsgDTO.getCode())) {
			return;
		}
		OrderMsgDTO mes = new OrderMsgDTO();
		//数据转化保存
		mes.setCode(btpMsgDTO.getCode()); //推送标示
		mes.setContent(btpMsgDTO.getContent()); //推送内容
		mes.setFlag("0");
		mes.setOrderid(btpMsgDTO.getId()); //推送ID
		mes.setUserid(ContextDTO.getUserId()); //用户编号
		// Creation time is the current epoch milliseconds as a decimal string.
		mes.setCreatetime(System.currentTimeMillis()+""); //时间
		mes.setActid(btpMsgDTO.getActId());//详情填入Actid
		mes.setMsgid(btpMsgDTO.getMsgId());
		MessageDao.getInstance().saveMsg(mes,
				ContextDTO.getCurrentUserId());
	}

}
