package com.jh.common.login.protocal;

/**
 * Answer of the app check. Fields left unfilled keep their defaults: false or null.
 */
public class CheckAppResultDTO {
	private boolean isValid;
	private boolean isExpire;
	private String accessToken;
	private String refreshToken;

	public boolean getIsValid() {
		return isValid;
	}

	public boolean getIsExpire() {
		return isExpire;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}
}
