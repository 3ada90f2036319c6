package com.jh.publiccontact.db.model;

/**
 * Plain holder for one media entry of the message msgid: its type, url and local path.
 */
public class MultiMediaModel {

	private String msgid;
	private int type;
	private String url;
	private String path;

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String value) {
		this.msgid = value;
	}

	public int getType() {
		return type;
	}

	public void setType(int value) {
		this.type = value;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String value) {
		this.url = value;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String value) {
		this.path = value;
	}
}
