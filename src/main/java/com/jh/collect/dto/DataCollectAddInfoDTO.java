package com.jh.collect.dto;

/**
 * Where an action happened: app, device IP and location.
 */
public class DataCollectAddInfoDTO {

	/**
	 * All values are strings and stay null until set.
	 */
	private String appid;
	private String ip;
	private String loctaion;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getLoctaion() {
		return loctaion;
	}

	public void setLoctaion(String loctaion) {
		this.loctaion = loctaion;
	}
}
