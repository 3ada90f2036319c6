package com.jh.search.task.callback;

/**
 * 获取新闻资讯详情
 * 
 */
public interface IGetNewsResultDetailCallBack<T> {
	/**
	 * @param 成功返回
	 */
	public void success(T object);

	/**
	 * @param 获取数据失败
	 */
	public void fail(String msg);
}
