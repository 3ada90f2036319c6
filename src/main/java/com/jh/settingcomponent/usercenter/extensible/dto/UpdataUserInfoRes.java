package com.jh.settingcomponent.usercenter.extensible.dto;

/**
 * Answer of UpdateEmployeeInfo; IsSuccess is false when the server refused the change.
 */
public class UpdataUserInfoRes {
	private boolean IsSuccess;

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		IsSuccess = isSuccess;
	}
}
