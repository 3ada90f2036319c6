package com.jh.jhwebview.download.dto;

/**
 * 取下载地址的结果
 */
public class DownloadUrlResultDTO {
	/**
	 * When success is false, msg is passed to the page and url is not used.
	 */
	private boolean success;
	private String msg;
	private String url;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
