package com.jh.jhwebview.dto;

/**
 * 网页(appshare)给的分享信息
 */
public class ShareInfoNewDto {
	private String title;
	private String content;
	/**
	 * Named imageUrl here but imgUrl in ShareInfoDto.
	 */
	private String imageUrl;
	private String shareUrl;
	/**
	 * Stays 0 unless set.
	 */
	private int shareType;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}
}
