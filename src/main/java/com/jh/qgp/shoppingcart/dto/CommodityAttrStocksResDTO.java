package com.jh.qgp.shoppingcart.dto;

/**
 * Reply with the attributes and stocks of a goods: ResultCode 0 means Data holds them.
 */
public class CommodityAttrStocksResDTO {
	private int ResultCode;
	private String Message;
	private CommodityAttrStocksData Data;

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

	public CommodityAttrStocksData getData() {
		return Data;
	}

	public void setData(CommodityAttrStocksData data) {
		this.Data = data;
	}
}
