package com.jh.common.login.protocal;

/**
 * Request to check the app package, holding its access and refresh tokens and clientFinger. Its
 * values can only be set.
 */
public class CheckAppLegitimateDTO {
	private String appPackageId;
	private String accessToken;
	private String refreshToken;
	private String clientFinger;

	public void setAppPackageId(String appPackageId) {
		this.appPackageId = appPackageId;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public void setClientFinger(String clientFinger) {
		this.clientFinger = clientFinger;
	}
}
