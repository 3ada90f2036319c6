/*
 * Holds one carousel item: image, title, link, ad flag, part id, and a business payload kept as
 * JSON text or as an object. TurnViewPage uses TurnViewType to decide whether a tap opens LinkUrl
 * (0) or posts a click event (1), and converts BizType through TurnViewBizType.valueOf.
 */
package com.jh.turnviewinterface.domain;

public class TurnViewsDTO {

	/**
	 * Defaults to false, so items that never set the flag hide the ad badge.
	 */
	private Boolean isAD = false;
	private String ImageUrl;
	private String Title;
	private String LinkUrl;
	private String partId;
	/**
	 * An integer code whose known values are 0 to 2; other values map to a null enum.
	 */
	private int BizType;
	private String BizJsonStr;
	private Object BizObject;
	private int TurnViewType;

	public String getBizJsonStr() {
		return BizJsonStr;
	}

	public void setBizJsonStr(String bizJsonStr) {
		BizJsonStr = bizJsonStr;
	}

	public int getBizType() {
		return BizType;
	}

	public void setBizType(int bizType) {
		BizType = bizType;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getLinkUrl() {
		return LinkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public Boolean getIsAD() {
		return isAD;
	}

	public void setIsAD(Boolean isAD) {
		this.isAD = isAD;
	}

	public String getPartId() {
		return partId;
	}

	public void setPartId(String partId) {
		this.partId = partId;
	}

	public Object getBizObject() {
		return BizObject;
	}

	public void setBizObject(Object bizObject) {
		BizObject = bizObject;
	}

	public int getTurnViewType() {
		return TurnViewType;
	}

	public void setTurnViewType(int turnViewType) {
		TurnViewType = turnViewType;
	}
}
