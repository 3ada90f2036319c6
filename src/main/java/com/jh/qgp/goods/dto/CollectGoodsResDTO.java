package com.jh.qgp.goods.dto;

/**
 * Reply to favouring a goods: ResultCode 0 means done.
 */
public class CollectGoodsResDTO {
	private int ResultCode;
	/**
	 * Reason of the failure when ResultCode is not 0.
	 */
	private String Message;

	public int getResultCode() {
		return ResultCode;
	}

	public void setResultCode(int resultCode) {
		this.ResultCode = resultCode;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		this.Message = message;
	}
}
