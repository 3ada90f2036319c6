/*
 * Handles message-center events for this module. On init it registers a new
 * MessageCenterQGPEventHandler bound to the init event's message. On a business-message click it
 * parses the JSON into a BTPMessageDTO and opens the message box screen when the code is a BTP
 * code.
 */
package com.jh.qgp.goodsmine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterInitEvent;
import com.jh.qgp.goodsmine.activity.MyMessageBoxActivity;
import com.jh.qgp.message.contacts.MessageContacts;
import com.jh.qgp.message.dto.BTPMessageDTO;
import com.jh.util.GsonUtil;

public class MessageReceiver {

	public boolean onEventPostPro(BusinessMessageClickEvent event){
		// Returns true unless an exception is thrown, which includes the cases where the JSON
		// parses to null or the code is not a BTP code.
		boolean result = true;
		try {
			String json = event.getJson();
			Activity context = event.getContext();
			BTPMessageDTO contact = GsonUtil.parseMessage(json, BTPMessageDTO.class);
			//处理点击事件
			if(contact!=null){
				if(!TextUtils.isEmpty(contact.getCode())){
					if(MessageContacts.IsBTPMesssage(contact.getCode())){
						Intent intent = new Intent(context, MyMessageBoxActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Each init event registers another handler, so repeated inits add handlers until matching
	 * destroy events remove them.
	 */
	public void onEvent(MessageCenterInitEvent event) {
		//注册主动拉取消息接口
		com.jh.eventControler.EventControler control = com.jh.eventControler.EventControler.getDefault();
		MessageCenterQGPEventHandler handler = new MessageCenterQGPEventHandler(event.getMsg());
		control.register(handler);
	}
}
