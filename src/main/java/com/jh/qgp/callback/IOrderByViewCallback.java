package com.jh.qgp.callback;

/***
 * 
 * 排序的返回操作
 * 
 * 
 * 
 */
public interface IOrderByViewCallback {
	/***
	 * 
	 * 
	 * @param isAscending
	 *            是否重新排列顺序，true:升序，false：降序
	 * @param selPosition
	 *            当前块的位置
	 */
	void orderByMessage(boolean isAscending, int selPosition);

}
