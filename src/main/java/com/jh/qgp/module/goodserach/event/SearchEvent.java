package com.jh.qgp.module.goodserach.event;

/**
 * State of the search screen: id names the step (e.g. "dosearch"), with its result.
 */
public class SearchEvent {
	/**
	 * id is a free String; match it against step names such as "dosearch" with equals.
	 */
	private String id;
	private boolean success;
	private String errorMsg;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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
