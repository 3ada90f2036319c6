package com.jh.ccp.bean;

import java.io.Serializable;

/**
 * A link card in a notice: title, target url, first picture url and web content. It is
 * Serializable, so all of its fields must stay serializable.
 */
public class NoticeLinkTypeDTO implements Serializable {

	private String Title;
	private String Url;
	private String FirstPicUrl;
	private String WebContent;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String value) {
		this.Title = value;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String value) {
		this.Url = value;
	}

	public String getFirstPicUrl() {
		return FirstPicUrl;
	}

	public void setFirstPicUrl(String value) {
		this.FirstPicUrl = value;
	}

	public String getWebContent() {
		return WebContent;
	}

	public void setWebContent(String value) {
		this.WebContent = value;
	}
}
