package com.jh.common.messagecenter;

import java.util.ArrayList;
import java.util.List;

/** A packet from the message centre: its id, whether a receipt is asked for, types and messages. */
public class MessagePacket {
	private long packetId;
	private String reback;
	private String type;
	private String productType;
	private String productSecondType;
	/**
	 * Starts empty, so addMsg works without setMessages. After setMessages(null), addMsg throws
	 * NullPointerException.
	 */
	private List<JHMessage> messages = new ArrayList<JHMessage>();

	public long getPacketId() {
		return packetId;
	}

	public void setPacketId(long packetId) {
		this.packetId = packetId;
	}

	public String getReback() {
		return reback;
	}

	public void setReback(String reback) {
		this.reback = reback;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getProductSecondType() {
		return productSecondType;
	}

	public void setProductSecondType(String productSecondType) {
		this.productSecondType = productSecondType;
	}

	public List<JHMessage> getMessages() {
		// Returns the live list, not a copy, so changes made to it show in the packet.
		return messages;
	}

	public void setMessages(List<JHMessage> messages) {
		// Keeps the given list itself, so later changes to that list change the packet.
		this.messages = messages;
	}

	public void addMsg(JHMessage message) {
		messages.add(message);
	}
}
