/*
 * Bridges the socket layer to the contact handlers. Once registerHandler adds the singleton to
 * SocketApi, each packet id is turned into an xns|cmd key and dispatched through
 * ContactMessageHandlerObserver, while packet objects are dispatched as they are. Call getInstance
 * before registerHandler, since registration adds the static instance field.
 */
package com.jh.publiccontact.messageHandler;

import android.content.Context;

import com.jh.common.messagecenter.DefaultMessageHandler;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.publiccontact.util.ContactMessageHandlerObserver;
import com.jh.socketc.jni_socket_api;

public class MessageCenterHandler extends DefaultMessageHandler {

	private MessageCenterHandler() {
	}

	private static MessageCenterHandler instance;

	public static MessageCenterHandler getInstance() {
		if (instance == null)
			instance = new MessageCenterHandler();
		return instance;
	}

	public void registerHandler(Context context) {
		SocketApi.getInstance(context).add(instance);
	}

	public void unregisterHandler(Context context) {
		SocketApi.getInstance(context).remove(instance);
	}
	
	@Override
	public void handleMessage(long packId) {
		String sXns = jni_socket_api.GetCommand(packId, "xns");
		String sCmd = jni_socket_api.GetCommand(packId, "cmd");
		// For example, xns XNS_CHAT_MSG with cmd SEND_MSG is dispatched as XNS_CHAT_MSG|SEND_MSG.
		ContactMessageHandlerObserver.getInstance().dispatch(sXns + "|" + sCmd,packId);
	}

	@Override
	public void handleMessage(MessagePacket message) {
		ContactMessageHandlerObserver.getInstance().dispatch(message);
	}

}
