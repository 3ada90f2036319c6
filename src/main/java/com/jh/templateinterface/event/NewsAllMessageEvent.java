package com.jh.templateinterface.event;

import android.util.Log;

import com.jh.common.messagecenter.JHMessage;

/**
 * 
 * @spec 全部消息事件
 * 
 */
public class NewsAllMessageEvent extends Event {
	
	private String productType;
	
	//子类型
	private String productSecondType;

	public String getProductSecondType() {
		return productSecondType;
	}

	public void setProductSecondType(String productSecondType) {
		this.productSecondType = productSecondType;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public JHMessage getMessage() {
		return message;
	}

	public void setMessage(JHMessage message) {
		this.message = message;
	}

	/**
	 * Declared after its accessors; only setMessage writes it, so it stays null unless a sender
	 * calls that.
	 */
	private JHMessage message;
	
	public NewsAllMessageEvent(String msg, int type) {
		super(msg, type);
	}

	@Override
	void todoSomething() {
		Log.e("send", msg);
	}

	
	
}
