package com.jh.common.messagecenter.protocal;

/** Told the answer code of each heartbeat. */
public interface IHeartBack {
	/**
	 * Called with the code of each heartbeat answer; the codes are not defined here.
	 */
	void responseCode(int code);
}
