package com.jh.component;

import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.util.GsonUtil;

import java.util.List;

/**
 * Builds a MessagePacket from a pushed packet's message ids and contents: msgs.get(i) holds the
 * contents sent under msgids.get(i), each becoming one JHMessage.
 */
public class MessageHandler {

	private static final MessageHandler instance = new MessageHandler();

	public static MessageHandler getInstance() {
		return instance;
	}

	public MessagePacket processMessages(List<String> msgids, List<List> msgs, String appId, String msgtype,
			long packId, String reback, String productType, String productSecondType) {
		MessagePacket packet = new MessagePacket();
		packet.setPacketId(packId);
		packet.setReback(reback);
		packet.setType(msgtype);
		packet.setProductType(productType);
		packet.setProductSecondType(productSecondType);
		// Without ids or contents, the packet keeps its header fields and carries no messages.
		if (msgids == null || msgs == null) {
			return packet;
		}
		// Ids and content lists are paired by index, stopping at the shorter list, so the extras
		// of the longer one are dropped.
		for (int index = 0; index < msgids.size() && index < msgs.size(); index++) {
			List contents = msgs.get(index);
			// An id with null contents adds no message.
			if (contents == null) {
				continue;
			}
			for (Object content : contents) {
				JHMessage message = new JHMessage();
				message.setId(msgids.get(index));
				message.setType(msgtype);
				message.setAppId(appId);
				// Strings are stored as they are, and other objects go through GsonUtil.format.
				// Every content of one id becomes its own message with that id.
				message.setContent(content instanceof String ? (String) content : GsonUtil.format(content));
				packet.addMsg(message);
			}
		}
		return packet;
	}
}
