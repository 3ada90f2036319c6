package com.jh.jhwebview.dto;

/**
 * 原生回给网页的业务结果：code、业务类型、消息与业务json
 */
public class ClientBusinessDTO {
	private int code;
	/**
	 * Carries the businessType the page sent, passed back with the result.
	 */
	private int businessType;
	private String message;
	/**
	 * Can hold plain text rather than JSON; DownloadController puts a local file path here.
	 */
	private String businessJson;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getBusinessType() {
		return businessType;
	}

	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getBusinessJson() {
		return businessJson;
	}

	public void setBusinessJson(String businessJson) {
		this.businessJson = businessJson;
	}
}
