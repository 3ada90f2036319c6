package com.jh.ccp.bean;

/**
 * A push payload: the content text and its file type code.
 */
public class PushMessage {

	private String Content;
	private int Filetype;

	public String getContent() {
		return Content;
	}

	public void setContent(String value) {
		this.Content = value;
	}

	public int getFiletype() {
		return Filetype;
	}

	public void setFiletype(int value) {
		this.Filetype = value;
	}
}
