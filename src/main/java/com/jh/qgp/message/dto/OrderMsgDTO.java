package com.jh.qgp.message.dto;

/**
 * A stored commerce message (msg_table of qgp.db); flag "0" unread.
 */
public class OrderMsgDTO {
	private String actid;
	private String code;
	private String content;
	/**
	 * Kept as text, so comparing two values orders them as strings, not as times.
	 */
	private String createtime;
	/**
	 * flag is a String, so test it against "0" with equals.
	 */
	private String flag;
	private String msgid;
	private String orderid;
	private String userid;

	public String getActid() {
		return actid;
	}

	public void setActid(String actid) {
		this.actid = actid;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
