package com.jh.jhwebview.liveformobile.dto;

/**
 * 直播参数
 */
public class ToLiveVideoDTO {
	/**
	 * A plain carrier; any field may be null if it isn't set.
	 */
	private String name;
	private String videoUrl;
	private String linkUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
