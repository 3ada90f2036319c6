package com.jh.ssquare.callback;

/**
 * Result of a background step: success hands on its product; fail is optional.
 */
public abstract class ITaskCallBack {
	/**
	 * Must be implemented; fail is overridden only where a failure needs handling.
	 */
	public abstract void success(Object obj);

	/**
	 * Does nothing by default.
	 */
	public void fail() {
	}
}
