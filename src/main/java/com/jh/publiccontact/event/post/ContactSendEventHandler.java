/*
 * Listens for contact scene events and, for one fixed scene type, installs a send-result callback
 * on the shared handler instance. Each result packet is read through the native socket API and
 * reposted as a ContactSendMessageCallbackEvent on the default event bus.
 */
package com.jh.publiccontact.event.post;

import com.jh.eventControler.EventControler;
import com.jh.publiccontact.event.ContactSendMessageCallbackEvent;
import com.jh.publiccontact.event.ContactSetSendCallbackEvent;
import com.jh.publiccontact.messageHandler.ContactReqHandler;
import com.jh.publiccontact.messageHandler.InitHandlerInstance;
import com.jh.socketc.jni_socket_api;

public class ContactSendEventHandler {
	
	/**
	 * Holds the latest matching event; the callback reads its scene type.
	 */
	private ContactSetSendCallbackEvent event;
	public void onEvent(ContactSetSendCallbackEvent event) {
		String sceneType = event.getSceneType();
		if("1920af7d-2aae-416c-a5e7-bcd108f91455".equalsIgnoreCase(sceneType)) {
			this.event = event;
			InitHandlerInstance.getInstance().setContactReqCallBack(sendCallBack);
		}
	}
	
	private ContactReqHandler.ContactReqCallBack sendCallBack = new ContactReqHandler.ContactReqCallBack() {
		
		@Override
		public void call(long packId) {
			//拿出发送消息的msgid及状态以及发送时间
			String guid = jni_socket_api.GetCommand(packId, "msgid");
			String req = jni_socket_api.GetCommand(packId, "ret");
			String sendtime = jni_socket_api.GetCommand(packId, "sendtime");
			boolean pand = true;
			// Only a trimmed "1" means success, so " 1 " succeeds and "0" fails.
			if (!"1".equals(req.trim())) {
				pand = false;
			}
			ContactSendMessageCallbackEvent event = new ContactSendMessageCallbackEvent("", 0);
			event.setMsgId(guid);
			// Uses the scene type of the most recently accepted event.
			event.setSceneType(ContactSendEventHandler.this.event.getSceneType());
			event.setSendStatus(pand);
			event.setSendTime(sendtime);
			EventControler.getDefault().post(event);
			
		}
	};
}
