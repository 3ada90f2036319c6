/*
 * Base message item extended with a raw business JSON string and a business code. Two instances
 * are equal when their message ids match.
 */
package com.jh.messagecentercomponentinterface.model;

public class BusinessMessageDTO extends BaseMessageItem {
	private String businessJson;
	private String businessCode;
	public String getBusinessJson() {
		return businessJson;
	}
	public void setBusinessJson(String businessJson) {
		this.businessJson = businessJson;
	}
	public String getBusinessCode() {
		return businessCode;
	}
	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}

	@Override
	public boolean equals(Object o) {
		if(o instanceof BusinessMessageDTO){
			BusinessMessageDTO bMsg = (BusinessMessageDTO) o;
			// This receiver's messageId must be non-null, or the call throws NullPointerException.
			return this.getMessageId().equals(bMsg.getMessageId());
		}else{
			return super.equals(o);
		}
	}
}
