package com.jh.qgp.goods.dto;

/**
 * Reply of the goods detail: ResultCode 0 means Data holds the goods.
 */
public class GoodsDetailResDTO {
	private int ResultCode;
	/**
	 * Reason of the failure when ResultCode is not 0.
	 */
	private String Message;
	/**
	 * Only to be read when ResultCode is 0.
	 */
	private GoodsDetailInfo Data;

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

	public GoodsDetailInfo getData() {
		return Data;
	}

	public void setData(GoodsDetailInfo data) {
		this.Data = data;
	}
}
