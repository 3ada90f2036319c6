package com.jh.ccp.bean;

/**
 * A picture attachment: the full image url and its thumbnail url.
 */
public class PictrueInfo {

	private String Url;
	private String Thumbnail;

	public String getUrl() {
		return Url;
	}

	public void setUrl(String value) {
		this.Url = value;
	}

	public String getThumbnail() {
		return Thumbnail;
	}

	public void setThumbnail(String value) {
		this.Thumbnail = value;
	}
}
