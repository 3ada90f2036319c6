package com.jh.qgp.callback;

/**
 * 
 * 
 * 描  述：通用操作回调说明
 */
public interface IOrderByGoodsListAction {


	/**
	 * 综合排序
	 */
	void NorSort(Object obj);

	/**
	 * 销量排序
	 */
	void salesSort();

	/**
	 * 价格排序
	 */
	void priceSort();

	/**
	 * 多选排序
	 */
	void moreChooseSort();
}
