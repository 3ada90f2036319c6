package com.jh.qgp.goods.dto;

/**
 * Result of a purchase check: whether the item can be bought and, when it cannot, the error
 * message to keep.
 */
public class CompareRestultInfo {
	/**是否能买*/
	private boolean isCanBuy;
	
	/**为错误类型是时候保存一下错误信息*/
	private String errMsg;

	public boolean isCanBuy() {
		return isCanBuy;
	}

	public void setCanBuy(boolean isCanBuy) {
		this.isCanBuy = isCanBuy;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
	
	
}
