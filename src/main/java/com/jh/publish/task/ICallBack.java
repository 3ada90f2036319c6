package com.jh.publish.task;

/**
 * 发布请求回调：成功或失败都带回服务器返回的对象(可能为null)
 */
public interface ICallBack<T> {

	public void success(T obj);

	/**
	 * Same type as success, so an error body must also fit T.
	 */
	public void fail(T obj);
}
