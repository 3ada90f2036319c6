package com.jh.app.util;

/**
 * Result of a background request handed back to its caller.
 */
public interface IResultCallBack<T> {
	void success(T result);

	void fail(String errorMessage);
}
