package com.jh.publiccontact.interfaces;

/**
 * 
 *更新  内存---硬盘 未读消息的 操作接口
 */
public interface IUpdateUnReadMessageObserver {

	/**
	 * 更新   内存--硬盘 未读消息数
	 */
	public void updateContactUnReadMessage();
}
