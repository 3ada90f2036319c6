package com.jh.ssquare.dto;

/**
 * Reply of the square's add/delete services.
 */
public class CircleReturnInfoDTO {
	/**
	 * A reply can arrive with this false; check it before using Data.
	 */
	private boolean IsSuccess;
	private String Message;
	/**
	 * Holds the id and time of a created item; read it only after IsSuccess.
	 */
	private ReturnData Data;

	public boolean isIsSuccess() {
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

	public ReturnData getData() {
		return Data;
	}

	public void setData(ReturnData data) {
		this.Data = data;
	}
}
