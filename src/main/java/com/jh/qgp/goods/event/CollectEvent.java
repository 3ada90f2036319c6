package com.jh.qgp.goods.event;

/**
 * Result of a shop favourite request of type COLLECT_REQ (favour / unfavour) or COLLECT_CHECK; errorMsg COLLECT after a check means favoured.
 */
public class CollectEvent {
	public static final String COLLECT_REQ = "collect_req";
	public static final String COLLECT_CHECK = "collect_check";
	public static final String COLLECT = "collect";

	/**
	 * COLLECT_REQ or COLLECT_CHECK.
	 */
	private String type;
	private boolean success;
	/**
	 * After a successful COLLECT_CHECK, COLLECT here means favoured and is not an error; compare
	 * it with equals.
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
