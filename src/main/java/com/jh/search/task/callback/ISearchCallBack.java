/*
 * Generic result callback: success delivers the typed list, fail an error message.
 */
package com.jh.search.task.callback;

public interface ISearchCallBack<T> {

	public void success(T list);
	
	public void fail(String msg);
}
