package com.jh.customerservice.callback;

/**
 * @Description 网络请求异步回调接口
 *
 */
public interface ICallBack<T> {
	/**
	 * 任务执行成功
	 * 
	 * @param t
	 */
	public void success(T t);

	/**
	 * 任务执行失败
	 * 
	 * @param t
	 */
	public void fail(T t);
}
