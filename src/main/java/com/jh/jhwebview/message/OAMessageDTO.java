package com.jh.jhwebview.message;

/**
 * OA通知
 */
public class OAMessageDTO {
	private String title;
	private String url;
	/**
	 * msgType is passed through as a string; this class gives it no fixed set of values.
	 */
	private String msgType;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
}
