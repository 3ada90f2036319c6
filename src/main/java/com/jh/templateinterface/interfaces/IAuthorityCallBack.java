package com.jh.templateinterface.interfaces;

/**
 * The flag is named isLock, but its documented meaning is whether the user has permission.
 */
public interface IAuthorityCallBack
{
	/**
	 * 功能权限回调
	 * @param isLock 是否有权限
	 */
	void authorityCallBack(boolean isLock);
}
