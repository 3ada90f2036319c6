/*
 * Event from the comment screen with a success flag and failure text, both given to the
 * constructor; only the flag has a setter afterwards.
 */
package com.jh.qgp.goods.event;

/**
 * 评论界面发送的评论事件
 *
 */
public class CommetEvent {
	
	private boolean isSuccess;
	private String failedMsg;

	public String getFailedMsg() {
		return failedMsg;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public CommetEvent(boolean isSuccess, String failedMsg){
		this.isSuccess = isSuccess;
		this.failedMsg = failedMsg;
	}

}
