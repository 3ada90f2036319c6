/*
 * Generic result callback in which the same type T carries both the success value and the failure
 * value.
 */
package com.jh.publiccontact.callback;

public interface ICallBack<T> {
	/**
	 * 成功结果回调.
	 */
	void success(T object);

	void fail(T fail);
}
