package com.jh.menu.view.linear;

/**
 * A menu view that marks the pressed menu item.
 */
public interface INotifyRedPoint {

	/**
	 * @param businessId 被选中的菜单项id，空时全部取消选中
	 */
	public void notifyPress(String businessId);
}
