package com.jh.qgp.goods.event;

/**
 * Result of favouring (COLLECT_GOODS) or unfavouring (CANCEL_COLLECT_GOODS) a goods.
 */
public class GoodsCollectEvent {
	public static final String COLLECT_GOODS = "collect_goods";
	public static final String CANCEL_COLLECT_GOODS = "cancel_collect_goods";

	/**
	 * COLLECT_GOODS or CANCEL_COLLECT_GOODS; listeners tell the two results apart by it.
	 */
	private String type;
	private boolean success;
	/**
	 * Error text when success is false.
	 */
	private String errorMsg;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
