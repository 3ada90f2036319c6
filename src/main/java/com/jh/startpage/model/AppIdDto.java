package com.jh.startpage.model;

/**
 * 请求参数：应用id
 */
public class AppIdDto {
	/**
	 * The capitalised name is kept as it stands, because name-based serializers such as Gson use
	 * it as the key.
	 */
	private String AppId;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String AppId) {
		this.AppId = AppId;
	}
}
