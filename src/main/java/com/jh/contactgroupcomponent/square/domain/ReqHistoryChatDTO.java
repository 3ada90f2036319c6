package com.jh.contactgroupcomponent.square.domain;

/**
 * Sent with GsonUtil.format, so field names become the request keys. pageCount is 0 unless it is
 * set.
 */
public class ReqHistoryChatDTO {

	private String squareId;
	private String msgId;
	private String msgDate;
	private int pageCount;

	public String getSquareId() {
		return squareId;
	}

	public void setSquareId(String value) {
		this.squareId = value;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String value) {
		this.msgId = value;
	}

	public String getMsgDate() {
		return msgDate;
	}

	public void setMsgDate(String value) {
		this.msgDate = value;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int value) {
		this.pageCount = value;
	}
}
