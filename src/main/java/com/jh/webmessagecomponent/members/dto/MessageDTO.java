package com.jh.webmessagecomponent.members.dto;

/**
 * 会员消息(membermsg.db)
 */
public class MessageDTO {
	/**
	 * Plain holder without checks: strings stay null and createTime 0 until set.
	 */
	private String msgId;
	private String msgType;
	private String VIPContent;
	private String url;
	private long createTime;

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getVIPContent() {
		return VIPContent;
	}

	public void setVIPContent(String VIPContent) {
		this.VIPContent = VIPContent;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
