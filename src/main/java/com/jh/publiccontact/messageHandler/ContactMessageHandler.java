/*
 * Routes chat packets by their xns and cmd fields to three handlers. An online-user result goes to
 * OnLineHandler and stops a running countdown. A pushed message goes to ContactHandler and then
 * refreshes the unread count. A send-message reply with a non-empty ret goes to ContactReqHandler.
 * registerHandler must follow getInstance, because it registers the static instance field, and
 * unregisterHandler removes the same three keys.
 */
package com.jh.publiccontact.messageHandler;

import android.text.TextUtils;

import com.jh.common.messagecenter.MessagePacket;
import com.jh.common.messagecenter.util.CountDownUtil;
import com.jh.publiccontact.interfaces.IContactMessageHandler;
import com.jh.publiccontact.util.ContactMessageHandlerObserver;
import com.jh.publiccontact.util.UpdateUnReadMessageObserver;
import com.jh.socketc.jni_socket_api;

public class ContactMessageHandler implements IContactMessageHandler {

	private static ContactMessageHandler instance;

	public static ContactMessageHandler getInstance() {
		if (instance == null) {
			instance = new ContactMessageHandler();
		}

		return instance;

	}

	private ContactMessageHandler() {
	}

	public void registerHandler(){
		// Each key is xns and cmd joined by '|', so a packet with xns XNS_CHAT_MSG and cmd
		// PUSH_MSG reaches this handler through the observer.
		ContactMessageHandlerObserver.getInstance().addHandler("XNS_CHAT_MSG|GET_ONLINE_USER", instance);
		ContactMessageHandlerObserver.getInstance().addHandler("XNS_CHAT_MSG|PUSH_MSG", instance);
		ContactMessageHandlerObserver.getInstance().addHandler("XNS_CHAT_MSG|SEND_MSG", instance);
	}
	
	public void unregisterHandler(){
		
		ContactMessageHandlerObserver.getInstance().removeHandler("XNS_CHAT_MSG|GET_ONLINE_USER", instance);
		ContactMessageHandlerObserver.getInstance().removeHandler("XNS_CHAT_MSG|PUSH_MSG", instance);
		ContactMessageHandlerObserver.getInstance().removeHandler("XNS_CHAT_MSG|SEND_MSG", instance);
	}

	private OnLineHandler onLineHandler = OnLineHandler.getInstance();
	private ContactHandler contactHandler = ContactHandler.getInstance();
	private ContactReqHandler contactReqHandler = ContactReqHandler.getInstance();
	private CountDownUtil countDownUtil=CountDownUtil.getInstance();

	@Override
	public void handleMessage(long packId) {
		String sXns = jni_socket_api.GetCommand(packId, "xns");
		String sCmd = jni_socket_api.GetCommand(packId, "cmd");
		String ret = jni_socket_api.GetCommand(packId, "ret");
		String appId = jni_socket_api.GetCommand(packId, "appid");
		// A packet that matches none of the three checks is ignored.
		if (isOnLine(sXns, sCmd)) {
			String userids=jni_socket_api.GetCommand(packId, "userids");
			onLineHandler.process(appId, ret,userids);
			// Stops the countdown only when isAlive reports it running, and only after the online
			// callback has run.
			if(countDownUtil!=null&&countDownUtil.isAlive()){
				countDownUtil.stopTime();
			}
		} else if (isContactReceive(sXns, sCmd)) {
			contactHandler.process (packId);
			// The unread count is refreshed after the contact callback has seen the pushed message;
			// a detail write still queued on the executor is counted when it is done (saveData).
			UpdateUnReadMessageObserver.getManager().updateMessage();

		} else if (isContactReq(sXns, sCmd)) {
			// Reads ret again; TextUtils.isEmpty treats null and empty alike, so such a reply is
			// dropped without calling the handler.
			String req = jni_socket_api.GetCommand(packId, "ret");
			if (!TextUtils.isEmpty(req))
				contactReqHandler.process(packId);
		}
	}

	/**
	 * Packet-object messages are ignored; all routing here works from the packet id.
	 */
	@Override
	public void handleMessage(MessagePacket message) {

	}

	private boolean isOnLine(String sXns, String sCmd) {
		return sCmd.equalsIgnoreCase("GET_ONLINE_USER")
				&& sXns.equalsIgnoreCase("XNS_CHAT_MSG");
	}

	private boolean isContactReceive(String sXns, String sCmd) {
		return sXns.equalsIgnoreCase("XNS_CHAT_MSG") && sCmd.equalsIgnoreCase("PUSH_MSG");
	}

	private boolean isContactReq(String sXns, String sCmd) {
		return sXns.equalsIgnoreCase("XNS_CHAT_MSG")
				&& sCmd.equalsIgnoreCase("SEND_MSG");
	}

}
