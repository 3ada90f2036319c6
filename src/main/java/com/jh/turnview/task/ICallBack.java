package com.jh.turnview.task;

/**
 * Result callback for the tasks; fail may receive null when nothing was parsed.
 */
public interface ICallBack<T> {

	void success(T resultDto);

	void fail(T resultDto);

}
