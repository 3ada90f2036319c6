package com.jh.common.messagecenter;

/** Hears the packets of the message centre. */
public interface IMessageHandler {
	/**
	 * This form is required. The packet-id form has a default that does nothing.
	 */
	void handleMessage(MessagePacket packet);

	/** A raw packet by its id; handlers that read only packed messages leave it alone. */
	default void handleMessage(long packId) {
	}
}
