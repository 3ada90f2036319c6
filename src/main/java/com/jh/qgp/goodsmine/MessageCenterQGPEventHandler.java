/*
 * Answers message-center requests for this module. When a query's message matches the code this
 * handler was built with, it reads the current user's latest order message from MessageDao and
 * wraps it as one "commerce_message" entry. On a delete event it removes the stored message, and
 * on a destroy event carrying its code it unregisters itself from the default event controller.
 * MessageReceiver creates and registers one instance for each init event, passing that event's
 * message as the code.
 */
package com.jh.qgp.goodsmine;

import android.text.TextUtils;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.messagecentercomponentinterface.event.MessageCenterDeleteEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterDestroyEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterQueryDataEvent;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.qgp.message.contacts.MessageContacts;
import com.jh.qgp.message.db.MessageDao;
import com.jh.qgp.message.dto.BTPMessageDTO;
import com.jh.qgp.message.dto.OrderMsgDTO;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterQGPEventHandler {

	private String code = "";

	public MessageCenterQGPEventHandler(String code) {
		super();
		// A null code becomes an empty string, so the code.equals calls in the handlers never run
		// on null.
		this.code = (code == null) ? "" : code;
	}

	/**
	 * Returns null when the event names another code, when no commerce_message group is requested,
	 * or when no last order message exists. Otherwise it returns a map with that single key, whose
	 * list is empty if the group entry itself is null.
	 */
	public Map<String,List<BusinessMessageDTO>> onEventSync(MessageCenterQueryDataEvent event){
		Map<String,List<BusinessMessageDTO>> messageContacts = null;
		if (code.equals(event.getMsg())) {
			Map<String, BusinessGroupDTO> codeGroupMap = event.getCode_Group();
			Map<String,List<BusinessMessageDTO>> groupMap = new HashMap<String, List<BusinessMessageDTO>>();
			if(codeGroupMap!=null && codeGroupMap.containsKey("commerce_message")){
				// Latest order message stored for the signed-in user.
				OrderMsgDTO lastMsg = MessageDao.getInstance().queryLastOrderMessage(ContextDTO.getCurrentUserId());
				if(lastMsg!=null){
					//页面跳转参数
					BTPMessageDTO dto = new BTPMessageDTO();
					// These values become the JSON that the message center passes back in click
					// and delete events, where MessageReceiver and onEventPostPro parse it as
					// BTPMessageDTO.
					dto.setActId(lastMsg.getActid());
					dto.setCode(lastMsg.getCode());
					dto.setContent(lastMsg.getContent());
					dto.setId(lastMsg.getOrderid());
					dto.setMsgId(lastMsg.getMsgid());
					//组装消息体
					List<BusinessMessageDTO> bList = new ArrayList<BusinessMessageDTO>();
					BusinessMessageDTO bDto = new BusinessMessageDTO();
					BusinessGroupDTO key = codeGroupMap.get("commerce_message");
					if(key!=null){
						// The group's session id links this entry to its message-center group.
						String parentid = key.getSessionId();
						bDto.setParentId(parentid);
						bDto.setBusinessCode("commerce_message");
						bDto.setBusinessJson(GsonUtil.format(dto));
						bDto.setLoginUserId(ContextDTO.getCurrentUserId());
						bDto.setMessageContent(lastMsg.getContent());
						bDto.setMessageHead("");
						// The message id is the current user id, so there is one entry per user
						// rather than per order message.
						bDto.setMessageId(ContextDTO.getCurrentUserId());
						bDto.setMessageName("电商消息");
						// createtime is parsed as a long, and a non-numeric value throws
						// NumberFormatException, which is not caught here.
						bDto.setMessageTime(Long.parseLong(lastMsg.getCreatetime()));
						bDto.setMessageType(1);
						bDto.setDefaultId(R.drawable.qgp_msg_icon);
						bList.add(bDto);
					}
					//保存组装完成的消息体
					groupMap.put("commerce_message", bList);
				}
			}
			// An empty map is turned into null, so callers get null when there is nothing to show.
			if(groupMap.isEmpty()){
				groupMap = null;
			}
			messageContacts = groupMap;
			return messageContacts;
		}
		return messageContacts;
	}

	/**
	 * Returns true once the JSON is non-empty, even if parsing yields null or the delete fails. It
	 * returns false only for empty JSON or an exception thrown while reading or parsing it.
	 */
	public boolean onEventPostPro(MessageCenterDeleteEvent event){
		boolean result = false;
		try {
			String json = event.getJson();
			if(!TextUtils.isEmpty(json)){
				BTPMessageDTO contact = GsonUtil.parseMessage(json, BTPMessageDTO.class);
				if(contact!=null){
					try {
						// Only messages whose code MessageContacts treats as BTP are deleted,
						// keyed by the logged-in user id and the message id.
						if(MessageContacts.IsBTPMesssage(contact.getCode())){
							MessageDao.getInstance().deleteMsgCenter(ILoginService.getIntance().getLoginUserId(), contact.getMsgId());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Unregisters only when the destroy event names this handler's code, so handlers for other
	 * codes stay registered.
	 */
	public void onEvent(MessageCenterDestroyEvent event){
		if (code.equals(event.getMsg())) {
			com.jh.eventControler.EventControler.getDefault().unregister(this);
		}
	}
}
