/*
 * Reply to the merchant base-info request, parsed from JSON by BussinessInfoUtil, which copies
 * every field except localtion into shared preferences. picUrl and detailPicUrl are cached as the
 * small and the large picture, ContactUrl as the contact address, contactObj as the contact type
 * and showSalesvolume as a boolean.
 */
package com.jh.qgp.bussiness;

/***
 * 盖面信息返回
 */
public class BussinessBaseResDTO {

	/**联系消息的地址*/
	private String  ContactUrl;
	/**0 当前的app分享
	   1 归属商品的app分享
	 ***/
	private  int    localtion;
	
	/**图片路径*/
	private  String   picUrl;
	
	/**联系服务的对象**/
    private int   contactObj;
    
    /**大图地址*/
    private String detailPicUrl;
    
    
    /**
     * 是否显示销量
     */
    private  boolean showSalesvolume;

	public String getContactUrl() {
		return ContactUrl;
	}

	public void setContactUrl(String contactUrl) {
		ContactUrl = contactUrl;
	}

	public int getLocaltion() {
		return localtion;
	}

	public void setLocaltion(int localtion) {
		this.localtion = localtion;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getDetailPicUrl() {
		return detailPicUrl;
	}

	public void setDetailPicUrl(String detailPicUrl) {
		this.detailPicUrl = detailPicUrl;
	}

	/**
	 * BussinessInfoUtil stores this as its decimal string, so 0 and 1 match CONTACTCURRENTAPP and
	 * CONTACTCOMDTYBELONGTO.
	 */
	public int getContactObj() {
		return contactObj;
	}

	public void setContactObj(int contactObj) {
		this.contactObj = contactObj;
	}

	public boolean isShowSalesvolume() {
		return showSalesvolume;
	}

	public void setShowSalesvolume(boolean showSalesvolume) {
		this.showSalesvolume = showSalesvolume;
	}
}
