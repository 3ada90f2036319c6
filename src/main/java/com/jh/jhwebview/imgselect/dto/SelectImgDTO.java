package com.jh.jhwebview.imgselect.dto;

/**
 * 回给网页的图片：本地路径与网络地址
 */
public class SelectImgDTO {
	private String localUrl;
	private String webUrl;

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	/**
	 * 同一本地路径即同一张图片
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SelectImgDTO)) {
			return false;
		}
		String other = ((SelectImgDTO) o).localUrl;
		return localUrl == null ? other == null : localUrl.equals(other);
	}

	@Override
	public int hashCode() {
		return localUrl == null ? 0 : localUrl.hashCode();
	}
}
