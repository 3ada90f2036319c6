package com.jh.qgp.goodsinterface.dto;

import android.app.Activity;

import java.io.Serializable;

/**
 * Carries one commodity's id, name, app id and crowdfunding flag to the goods screens, with an
 * optional activity id, source tag and Activity. The three argument constructors fill growing
 * subsets of these fields. comefrom is set only through its setter, and any field that is not
 * given stays null or false.
 */
public class GoodsTransInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String commodityId;
	private String commodityName;
	private String commodityAppId;
	private boolean isCrowdfund;
	private String actId;
	private String comefrom;
	/**
	 * Live screen reference; only the six-argument constructor or setActivity stores it.
	 */
	private Activity activity;
	/**
	 * Leaves every field null or false, so callers fill it through setters.
	 */
	public GoodsTransInfo(){ }

	/**
	 * Sets the four core values; actId, comefrom and activity stay null.
	 */
	public GoodsTransInfo(String commodityId, String commodityName,String commodityAppId, boolean isCrowdfund) {
		this.commodityId = commodityId;
		this.commodityName = commodityName;
		this.commodityAppId = commodityAppId;
		this.isCrowdfund = isCrowdfund;
	}
	
	/**
	 * Same as the four-argument form but also records the activity id; activity remains null.
	 */
	public GoodsTransInfo(String actId, String commodityId, String commodityName,String commodityAppId, boolean isCrowdfund) {
		this.actId = actId;
		this.commodityId = commodityId;
		this.commodityName = commodityName;
		this.commodityAppId = commodityAppId;
		this.isCrowdfund = isCrowdfund;
	}	
	/**
	 * The only constructor that stores an Activity together with the commodity data.
	 */
	public GoodsTransInfo(Activity activity, String actId, String commodityId, String commodityName,String commodityAppId, boolean isCrowdfund) {
		this.activity = activity;
		this.actId = actId;
		this.commodityId = commodityId;
		this.commodityName = commodityName;
		this.commodityAppId = commodityAppId;
		this.isCrowdfund = isCrowdfund;
	}	

	public String getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	public String getCommodityAppId() {
		return commodityAppId;
	}

	public void setCommodityAppId(String commodityAppId) {
		this.commodityAppId = commodityAppId;
	}

	public boolean isCrowdfund() {
		return isCrowdfund;
	}

	/**
	 * The setter drops the "is" prefix so that it pairs with the isCrowdfund() getter in bean
	 * style.
	 */
	public void setCrowdfund(boolean isCrowdfund) {
		this.isCrowdfund = isCrowdfund;
	}

	public String getActId() {
		return actId;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	/**
	 * Null unless setComefrom has been called, because no constructor assigns it.
	 */
	public String getComefrom() {
		return comefrom;
	}

	public void setComefrom(String comefrom) {
		this.comefrom = comefrom;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
