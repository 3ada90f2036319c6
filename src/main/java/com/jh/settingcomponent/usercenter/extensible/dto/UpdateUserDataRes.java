package com.jh.settingcomponent.usercenter.extensible.dto;

/**
 * Answer of UpdateUserInfoByID.
 */
public class UpdateUserDataRes {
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
