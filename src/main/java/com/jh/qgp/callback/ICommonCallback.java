package com.jh.qgp.callback;

import java.util.List;

/**
 * 
 * @功能说明 网络请求后回调至activity/fragment
 */
public interface ICommonCallback<T, Q> {
	/**
	 * 成功回调
	 * 
	 * @功能说明
	 * 
	 * @param list
	 */
	void success(List<T> list, Q q);

	/**
	 * 失败回调
	 * 
	 * @param errorMsg
	 *            返回失败信息
	 */
	void failed(String errorMsg);
}
