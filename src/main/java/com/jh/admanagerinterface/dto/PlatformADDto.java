/*
 * Plain holder of one third-party ad configuration with five String fields: platform, traffic
 * rate, position, ad id and app id. The field names match the key constants in ADManagerConstants.
 * The rate is kept as a String, so nothing here checks that it is numeric.
 */
package com.jh.admanagerinterface.dto;

/**
 * 第三方广告配置信息
 * 
 */
public class PlatformADDto {

	private String adPlat;// 广告平台
	private String adRate;// 广告平台流量分配比率
	private String adPos;// 广告位
	private String adId;// 广告ID
	private String adappid;// 广告APPID

	public String getAdPlat() {
		return adPlat;
	}

	public void setAdPlat(String adPlat) {
		this.adPlat = adPlat;
	}

	public String getAdRate() {
		return adRate;
	}

	public void setAdRate(String adRate) {
		this.adRate = adRate;
	}

	public String getAdPos() {
		return adPos;
	}

	public void setAdPos(String adPos) {
		this.adPos = adPos;
	}

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getAdappid() {
		return adappid;
	}

	public void setAdappid(String adappid) {
		this.adappid = adappid;
	}

}
