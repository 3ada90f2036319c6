/*
 * Generic result callback; fail also receives a T, such as an error string.
 */
package com.jh.recommendcomponent.task;

public interface ICallBack<T> {

	void success(T callBack);

	void fail(T callBack);
}
