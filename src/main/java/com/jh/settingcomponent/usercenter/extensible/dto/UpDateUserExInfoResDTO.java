package com.jh.settingcomponent.usercenter.extensible.dto;

/**
 * Answer of the extended-attribute update.
 */
public class UpDateUserExInfoResDTO {
	/**
	 * The getter is isIsSuccess because the field itself is named IsSuccess.
	 */
	private boolean IsSuccess;

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		IsSuccess = isSuccess;
	}
}
