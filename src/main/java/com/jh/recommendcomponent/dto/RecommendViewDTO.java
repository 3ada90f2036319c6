/*
 * Holds one recommendation entry. RCDb stores and restores BizJsonStr, BizType, ImageUrl, LinkUrl,
 * Title and TurnViewType; isAD, partId and BizObject exist only in memory, and isAD starts as
 * false.
 */
package com.jh.recommendcomponent.dto;

public class RecommendViewDTO {
     
	/**
	 * json对象的字符串
	 */
	private String BizJsonStr;
	/**
	 * 业务类型
	 */
	private int BizType;
	/**
	 * 图片链接
	 */
	private String ImageUrl;
	/**
	 * 点击后去的链接
	 */
	private String LinkUrl;
	/**
	 * 标题
	 */
	private String Title;
	/**
	 * 是否是广告
	 */
	private Boolean isAD = false;
	/**
	 * 运营点，广告用
	 */
	private String partId;
	/**
	 * 业务对应的实体类对象
	 */
	private Object BizObject;
	/**
	 * 点击后跳转的视图类型
	 */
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
	/**
	 * Boxed Boolean, so passing null makes getIsAD return null despite the false default.
	 */
	public void setIsAD(Boolean isAD) {
		this.isAD = isAD;
	}
	public String getPartId() {
		return partId;
	}
	public void setPartId(String partId) {
		this.partId = partId;
	}
	/**
	 * Typed as Object, so a caller has to cast the result to the class that matches BizType;
	 * nothing here checks that cast.
	 */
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
