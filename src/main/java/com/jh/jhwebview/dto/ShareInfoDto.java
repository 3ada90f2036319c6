package com.jh.jhwebview.dto;

/**
 * 网页的分享信息：链接、广场链接、内容、标题、图片、消息、动作名、来源类型与分享类型
 */
public class ShareInfoDto {
	/**
	 * There are no setters, so values are fixed once the object is built.
	 */
	private String shareUrl;
	private String shareSquareUrl;
	private String shareContent;
	private String shareTitle;
	private String imgUrl;
	private String message;
	private String actionName;
	private int sourceType;
	private int shareType;

	/**
	 * Leaves every field null or 0.
	 */
	public ShareInfoDto() {
	}

	public ShareInfoDto(String shareUrl, String shareSquareUrl, String shareContent, String shareTitle,
			String imgUrl, String message, String actionName, int sourceType) {
		// Without a share type, the eight-argument form uses 0.
		this(shareUrl, shareSquareUrl, shareContent, shareTitle, imgUrl, message, actionName, sourceType, 0);
	}

	public ShareInfoDto(String shareUrl, String shareSquareUrl, String shareContent, String shareTitle,
			String imgUrl, String message, String actionName, int sourceType, int shareType) {
		this.shareUrl = shareUrl;
		this.shareSquareUrl = shareSquareUrl;
		this.shareContent = shareContent;
		this.shareTitle = shareTitle;
		this.imgUrl = imgUrl;
		this.message = message;
		this.actionName = actionName;
		this.sourceType = sourceType;
		this.shareType = shareType;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getShareSquareUrl() {
		return shareSquareUrl;
	}

	public String getShareContent() {
		return shareContent;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getMessage() {
		return message;
	}

	public String getActionName() {
		return actionName;
	}

	public int getSourceType() {
		return sourceType;
	}

	public int getShareType() {
		return shareType;
	}
}
