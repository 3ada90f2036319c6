/*
 * Holds the values kept for one shared QR code (a parameter digest, a short link, an image link
 * and an access time), all as strings in public fields that also have getters and setters.
 */
package com.jh.common.cache.db.dto;

public class QrShareDTO {

	public String paramMd5;
	public String shortUrl;
	public String qrImageUrl;
	
	/**
	 * The access time is kept as plain text, and nothing here parses or checks its format.
	 */
	public String accessTime;
	
	
	
	
	public QrShareDTO() {
		super();
	}
	public String getParamMd5() {
		return paramMd5;
	}
	public void setParamMd5(String paramMd5) {
		this.paramMd5 = paramMd5;
	}
	public String getShortUrl() {
		return shortUrl;
	}
	public void setShortUrl(String shortUrl) {
		this.shortUrl = shortUrl;
	}
	public String getQrImageUrl() {
		return qrImageUrl;
	}
	public void setQrImageUrl(String qrImageUrl) {
		this.qrImageUrl = qrImageUrl;
	}
	public String getAccessTime() {
		return accessTime;
	}
	public void setAccessTime(String accessTime) {
		this.accessTime = accessTime;
	}
	
	
	
	
}
