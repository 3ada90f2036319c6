package com.jh.qgp.dto.share;

/**
 * Share content made by the server.
 */
public class ShareResDTO {
	private String Content;
	/**
	 * Logo shown with ShareTitle and Content.
	 */
	private String ShareLogo;
	private String ShareTitle;
	private int ShareType;
	/**
	 * Link the share leads to.
	 */
	private String ShareUrl;

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		this.Content = content;
	}

	public String getShareLogo() {
		return ShareLogo;
	}

	public void setShareLogo(String shareLogo) {
		this.ShareLogo = shareLogo;
	}

	public String getShareTitle() {
		return ShareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.ShareTitle = shareTitle;
	}

	public int getShareType() {
		return ShareType;
	}

	public void setShareType(int shareType) {
		this.ShareType = shareType;
	}

	public String getShareUrl() {
		return ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.ShareUrl = shareUrl;
	}
}
