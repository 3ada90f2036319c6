package com.jh.jhwebview.qgp.bean;

/**
 * 分销链接
 */
public class QGPBusinessDTO {
	/**
	 * The distribution link; nothing here checks that it is a URL.
	 */
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
