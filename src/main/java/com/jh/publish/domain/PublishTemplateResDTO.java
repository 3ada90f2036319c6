package com.jh.publish.domain;

/**
 * 是否有发布模板的返回
 */
public class PublishTemplateResDTO {
	private boolean IsSuccess;
	private String Message;
	private PublishTemplateResChildDTO Data;

	/**
	 * The getter is named after the field IsSuccess; it is false unless set, and Data may be null.
	 */
	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(boolean IsSuccess) {
		this.IsSuccess = IsSuccess;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String Message) {
		this.Message = Message;
	}

	public PublishTemplateResChildDTO getData() {
		return Data;
	}

	public void setData(PublishTemplateResChildDTO Data) {
		this.Data = Data;
	}
}
