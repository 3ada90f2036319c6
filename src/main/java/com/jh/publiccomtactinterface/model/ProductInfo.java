package com.jh.publiccomtactinterface.model;

import java.io.Serializable;

/**
 * The product a customer-service chat was opened from: its title, intro, picture and link.
 */
public class ProductInfo implements Serializable {
	/**
	 * Change this on an incompatible field change, or objects serialized earlier read back wrong.
	 */
	private static final long serialVersionUID = 1L;
	private String proTitle;
	private String proIntro;
	private String picUrl;
	private String proUrl;

	public String getProTitle() {
		return proTitle;
	}

	public void setProTitle(String proTitle) {
		this.proTitle = proTitle;
	}

	public String getProIntro() {
		return proIntro;
	}

	public void setProIntro(String proIntro) {
		this.proIntro = proIntro;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getProUrl() {
		return proUrl;
	}

	public void setProUrl(String proUrl) {
		this.proUrl = proUrl;
	}
}
