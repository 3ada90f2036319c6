package com.jinhe.publicAdvertisementInterface.bean;

/**
 * One advertisement as the ad service returns it: its id, picture, link and text, and whether it is a public ad.
 */
public class AdvertiseResponseDTO {
	/**
	 * Any field may be null until set. Bean tools read isIsPublicAd as property "isPublicAd".
	 */
	private String ADId;
	private String ImageUrl;
	private String URL;
	private String Content;
	private boolean IsPublicAd;

	public String getADId() {
		return ADId;
	}

	public void setADId(String aDId) {
		ADId = aDId;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String uRL) {
		URL = uRL;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public boolean isIsPublicAd() {
		return IsPublicAd;
	}

	public void setIsPublicAd(boolean isPublicAd) {
		IsPublicAd = isPublicAd;
	}
}
