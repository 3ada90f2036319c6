package com.jh.qgp.goods.dto;

/**
 * A reservation of presale goods, with the verify code the user typed.
 */
public class SaveAppointDTO {
	private String AppId;
	/**
	 * Source of the reminder, sent as a number.
	 */
	private int BizRemindSource;
	/**
	 * Presale goods being reserved.
	 */
	private String PresellComdtyId;
	private String UserId;
	/**
	 * The code as the user typed it from the verify-code image.
	 */
	private String VerifyCode;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		this.AppId = appId;
	}

	public int getBizRemindSource() {
		return BizRemindSource;
	}

	public void setBizRemindSource(int bizRemindSource) {
		this.BizRemindSource = bizRemindSource;
	}

	public String getPresellComdtyId() {
		return PresellComdtyId;
	}

	public void setPresellComdtyId(String presellComdtyId) {
		this.PresellComdtyId = presellComdtyId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}

	public String getVerifyCode() {
		return VerifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.VerifyCode = verifyCode;
	}
}
