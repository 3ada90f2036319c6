package com.jh.webmessagecomponent.coupon.dto;

/**
 * 优惠券消息(couponmsg.db)
 */
public class CouponMessageDTO {
	/**
	 * Plain holder without checks: strings stay null and createTime 0 until set.
	 */
	private String msgId;
	private String code;
	private String content;
	private String productType;
	private String secondProductType;
	private long createTime;

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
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

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getSecondProductType() {
		return secondProductType;
	}

	public void setSecondProductType(String secondProductType) {
		this.secondProductType = secondProductType;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
