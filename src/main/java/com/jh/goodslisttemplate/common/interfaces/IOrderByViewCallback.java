package com.jh.goodslisttemplate.common.interfaces;

/**
 * Receives sort changes; orderType 3 and 4 do not sort, they ask the host to open the filter or
 * switch the layout.
 */
public interface IOrderByViewCallback {

	/**
	 * @param isAsc true升序 
	 * @param  orderType 0 默认排序，1销量排序,2价格排序,3筛选,4切换展示样式
	 */
	public void orderByMessage(boolean isAsc, int orderType);

}
