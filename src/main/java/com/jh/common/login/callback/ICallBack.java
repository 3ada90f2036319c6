package com.jh.common.login.callback;

/** Result of a check: success carries the answer, fail the error. */
public interface ICallBack<T> {
	/**
	 * The answer is always a boolean whatever T is; T types only the failure.
	 */
	void success(boolean result);

	void fail(T error);
}
