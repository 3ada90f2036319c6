/*
 * Plain holder for a business code and name pair, with no validation; both fields start null until
 * set.
 */
package com.jh.messagecentercomponentinterface.event;

public class MessageBusinessListEvent {
	private String BusinessCode;
	private String BusinessName;
	public String getBusinessCode() {
		return BusinessCode;
	}
	public void setBusinessCode(String businessCode) {
		BusinessCode = businessCode;
	}
	public String getBusinessName() {
		return BusinessName;
	}
	public void setBusinessName(String businessName) {
		BusinessName = businessName;
	}
}
