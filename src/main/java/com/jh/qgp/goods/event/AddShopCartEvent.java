package com.jh.qgp.goods.event;

/**
 * Result of adding the goods to the cart from the detail page (currentComments: asked from the comments screen).
 */
public class AddShopCartEvent {
	private boolean success;
	private String errorMsg;
	/**
	 * True when the comments screen asked, which lets a listener tell its own request from the
	 * detail page's.
	 */
	private boolean currentComments;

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

	public boolean isCurrentComments() {
		return currentComments;
	}

	public void setCurrentComments(boolean currentComments) {
		this.currentComments = currentComments;
	}
}
