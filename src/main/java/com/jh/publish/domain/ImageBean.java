package com.jh.publish.domain;

/**
 * 发布的图片：地址、描述、是否封面(1)
 */
public class ImageBean {
	private String ImgUrl;
	private String ImgDesc;
	/**
	 * Stays 0 unless set, so a picture is not the cover by default.
	 */
	private int Cover;

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String ImgUrl) {
		this.ImgUrl = ImgUrl;
	}

	public String getImgDesc() {
		return ImgDesc;
	}

	public void setImgDesc(String ImgDesc) {
		this.ImgDesc = ImgDesc;
	}

	public int getCover() {
		return Cover;
	}

	public void setCover(int Cover) {
		this.Cover = Cover;
	}
}
