package com.jh.common.messagecenter;

/**
 * Base of the message processors named in configure.xml: a processor is handed either the raw
 * packet id or the packed messages, and leaves alone the form it does not take.
 */
public class DefaultMessageHandler implements IMessageHandler {

	/** A raw packet; this processor does not read raw packets. */
	public void handleMessage(long packId) {
	}

	/** Packed messages; this processor does not read packed messages. */
	@Override
	public void handleMessage(MessagePacket packet) {
	}
}
