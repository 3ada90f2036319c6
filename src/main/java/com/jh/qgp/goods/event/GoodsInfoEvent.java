/*
 * Local event carrying a success flag and failure text, both given to the constructor; only the
 * flag can be changed afterwards.
 */
package com.jh.qgp.goods.event;

/**
 * 发送本地事件
 */
public class GoodsInfoEvent {
	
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

	public GoodsInfoEvent(boolean isSuccess, String failedMsg){
		this.isSuccess = isSuccess;
		this.failedMsg = failedMsg;
	}
}
