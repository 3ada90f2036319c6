package com.jh.templateinterface.event;

/**
 * Carries the json with the url of the user's QR-code picture.
 */
public class QRcodeUrlEvent {
	/**
	 * Holds the json text as it stands, not a parsed url.
	 */
	private String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
