package com.pelmedor.commonlib;

/**
 * Whether reminders are on for one business message type.
 */
public class MessageRemindDTO {

	private String businessCode;
	private String businessName;
	/**
	 * true when reminders are on for this message type.
	 */
	private boolean businessStatus;

	public String getBusinessCode() {
		return businessCode;
	}

	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public boolean isBusinessStatus() {
		return businessStatus;
	}

	public void setBusinessStatus(boolean businessStatus) {
		this.businessStatus = businessStatus;
	}
}
