package com.jh.qgp.callback;

/**
 * 
 * 
 * 描  述：通用操作回调说明
 */
public interface ICommonGoodsListAction extends ICommonAction {

	/**
	 * 收藏操作
	 */
	void collect();

	/**
	 * 移除操作
	 */
	void deleteCollect();

	/**
	 * 分享操作
	 */
	void shareToOthers();
}
