package com.jh.mypersonalpager.entity;

/**
 * Answer of GetQRCode: on success Message holds the QR code image address, otherwise the error text.
 */
public class ReqDto {
	private boolean IsSuccess;
	private String Message;

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		IsSuccess = isSuccess;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}
}
