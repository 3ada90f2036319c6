package com.jh.settingcomponent.usercenter.model;

/**
 * Answer of the employee info update.
 */
public class EmplyeeInfoRet {
	/**
	 * Defaults to false, so an answer without the flag reads as failure.
	 */
	private boolean IsSuccess;

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		IsSuccess = isSuccess;
	}
}
