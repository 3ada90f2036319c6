/*
 * Holds a goods detail screen status event: a success flag, a failure message and a comments flag.
 * All three are set through setters after construction and start as false, null and false.
 */
package com.jh.qgp.goods.event;

/**
 * local 事件监听，商品详情界面的状态监听
 */
public class CheckGoodsInfoEvent {
	
	private String failedMsg;
	private boolean isSuccess;
	private boolean isCurrentComments;
	
	public String getFailedMsg() {
		return failedMsg;
	}
	public boolean isSuccess() {
		return isSuccess;
	}
	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
	public void setFailedMsg(String failedMsg) {
		this.failedMsg = failedMsg;
	}
	public boolean isCurrentComments() {
		return isCurrentComments;
	}
	public void setCurrentComments(boolean isCurrentComments) {
		this.isCurrentComments = isCurrentComments;
	} 

}
