package com.jh.recommendcomponent.dto;

/**
 * Request body of GetPromoAppId: which app, which user, whether logged in, and the promo code.
 */
public class RequestPromoAppIdDto {

	/**
	 * The fields are capitalised, so a field-name mapping uses AppId, UserId, IsLogin and
	 * PromoCode.
	 */
	private String AppId;
	private String UserId;
	private boolean IsLogin;
	private String PromoCode;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public boolean isLogin() {
		return IsLogin;
	}

	/**
	 * The accessors drop the Is prefix, so bean tools see a boolean property named login, while
	 * the field is IsLogin.
	 */
	public void setLogin(boolean isLogin) {
		IsLogin = isLogin;
	}

	public String getPromoCode() {
		return PromoCode;
	}

	public void setPromoCode(String promoCode) {
		PromoCode = promoCode;
	}
}
