package com.jh.qgp.message.dto;

/**
 * A pushed commerce message: Code (BTP001 goods, BTP002 order, ...), the goods / order Id, ActId, Content; MsgId is the push message id.
 */
public class BTPMessageDTO {
	private String ActId;
	private String Code;
	private String Content;
	/**
	 * The meaning of Id depends on Code: the same field holds a goods id or an order id.
	 */
	private String Id;
	private String MsgId;

	public String getActId() {
		return ActId;
	}

	public void setActId(String actId) {
		this.ActId = actId;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		this.Code = code;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		this.Content = content;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String getMsgId() {
		return MsgId;
	}

	public void setMsgId(String msgId) {
		this.MsgId = msgId;
	}
}
