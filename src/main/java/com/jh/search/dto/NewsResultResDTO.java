package com.jh.search.dto;

/**
 * 新闻详情查询的返回
 */
public class NewsResultResDTO {
	private boolean IsSuccess;
	private String ErrorMessage;
	/**
	 * Data stays null until set, so check it even when IsSuccess is true.
	 */
	private NewsResultResDataDTO Data;

	/**
	 * The name isIsSuccess comes from the bean pattern applied to a boolean field named IsSuccess.
	 */
	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(boolean IsSuccess) {
		this.IsSuccess = IsSuccess;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(String ErrorMessage) {
		this.ErrorMessage = ErrorMessage;
	}

	public NewsResultResDataDTO getData() {
		return Data;
	}

	public void setData(NewsResultResDataDTO Data) {
		this.Data = Data;
	}
}
