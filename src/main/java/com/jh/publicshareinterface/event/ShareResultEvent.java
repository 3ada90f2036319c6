package com.jh.publicshareinterface.event;

/**
 * The result of a share: its type (0 record, 1 statistics) and the business json that came with it.
 */
public class ShareResultEvent {
	private int resultType;
	private String businessJson;

	public int getResultType() {
		return resultType;
	}

	public void setResultType(int resultType) {
		this.resultType = resultType;
	}

	public String getBusinessJson() {
		return businessJson;
	}

	public void setBusinessJson(String businessJson) {
		this.businessJson = businessJson;
	}
}
