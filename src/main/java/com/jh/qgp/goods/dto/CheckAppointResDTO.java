package com.jh.qgp.goods.dto;

/**
 * Reply of the reservation check / save / verify-code refresh: Data holds the verify-code image bytes.
 */
public class CheckAppointResDTO {
	/**
	 * Read through isSuccess but written through setIsSuccess.
	 */
	private boolean IsSuccess;
	private String Message;
	/**
	 * Image bytes of the verify code, to be decoded as a picture rather than text.
	 */
	private byte[] Data;

	public boolean isSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		this.IsSuccess = isSuccess;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		this.Message = message;
	}

	public byte[] getData() {
		return Data;
	}

	public void setData(byte[] data) {
		this.Data = data;
	}
}
