package com.jh.qgp.goods.dto.shop;

/**
 * Reply of the shop / goods favourite requests: ResultCode 0 means done (for the check: favoured).
 */
public class CollectShopResDTO {
	/**
	 * For a check, 0 answers that the shop is already favoured.
	 */
	private int ResultCode;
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
