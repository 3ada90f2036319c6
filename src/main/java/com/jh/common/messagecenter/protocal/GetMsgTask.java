package com.jh.common.messagecenter.protocal;

/** Keeps fetching messages (the heartbeat) from the message centre while started. */
public interface GetMsgTask {
	/**
	 * Starts the repeated fetching, which runs until stopGet.
	 */
	void startGet();

	void stopGet();
}
