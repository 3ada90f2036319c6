/*
 * Holds one location record for an upload: address text, account id, longitude, latitude,
 * provider, accuracy range, local time and speed. Every value is stored as a string exactly as
 * given, so numeric or time fields are never parsed or range-checked here, and unset fields stay
 * null.
 */
package com.jh.common.collect.db.task.bean.locationinfo;

public class UpLoadDataForLocationContentLi {
	
	/**
	 * 地址描述   
	 */
	private String lbsdesc;
	/**
	 * 账户标识
	 */
	private String accountid;
	/**
     * 经度
     */
    private String longitude;

    /**
     * 纬度
     */
    private String latitude;

    /**
     * 定位方式(gps,network)
     */
    private String provider;

    /**
     * 偏差范围
     */
    private String range;

    /**
     * 定位时所在地时间
     */
    private String localtime;
    /**
     * 速度
     */
    private String velocity;
	/**
	 * Accessors pass values through unchanged; a coordinate such as "116.3" stays a string and
	 * must be converted by whoever consumes it.
	 */
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLocaltime() {
		return localtime;
	}
	public void setLocaltime(String localtime) {
		this.localtime = localtime;
	}
	public String getProvider() {
		return provider;
	}
	public void setProvider(String provider) {
		this.provider = provider;
	}
	public String getRange() {
		return range;
	}
	public void setRange(String range) {
		this.range = range;
	}
	public String getVelocity() {
		return velocity;
	}
	public void setVelocity(String velocity) {
		this.velocity = velocity;
	}
	
	public String getAccountid() {
		return accountid;
	}
	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}
	
	public String getLbsdesc() {
		return lbsdesc;
	}
	public void setLbsdesc(String lbsdesc) {
		this.lbsdesc = lbsdesc;
	}
	
	
}
