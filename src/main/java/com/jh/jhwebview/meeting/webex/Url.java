package com.jh.jhwebview.meeting.webex;

/**
 * 会议地址(网页传来的json)
 */
public class Url {
	/**
	 * The meeting address as read from the page's JSON.
	 */
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
