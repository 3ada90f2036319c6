package com.view.Interface;

/**
 * Outcome of the recommended-news request: the answer's JSON, or failure.
 */
public interface IResultCallBack {
	/**
	 * Receives the answer's body as it arrived, not yet parsed.
	 */
	void success(String json);

	/**
	 * Gets no cause, so failures of all kinds look alike to the caller.
	 */
	void fail();
}
