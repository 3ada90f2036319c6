package com.jh.publiccomtactinterface;

public interface ContactCallBack {

	/**
	 * 从联系人处接受到的消息调用
	 * 
	 * @param msgId 消息id
	 * @param msg 消息内容
	 */
	public void call(long msgId, String msg);

}
