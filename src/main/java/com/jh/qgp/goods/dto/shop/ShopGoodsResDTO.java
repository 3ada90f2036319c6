/*
 * Holds a shop goods response: a result code and message, the shop's AppId and AppName, and its
 * CommodityListDTO entries, each of which derives its own display prices. CommodityList is null
 * until setCommodityList is called, so readers must check before iterating.
 */
package com.jh.qgp.goods.dto.shop;

import java.io.Serializable;
import java.util.List;

public class ShopGoodsResDTO implements Serializable{
	/**
	 * 结果代码
	 */
	private int ResultCode;
	/**
	 * 返回消息
	 */
	private String Message;
	/**
	 * 商铺AppId
	 */
	private String AppId;
	/**
	 * 商铺名称
	 */
	private String AppName;
	/**
	 * 商品集合
	 */
	private List<CommodityListDTO> CommodityList;

	public int getResultCode() {
		return ResultCode;
	}

	public void setResultCode(int resultCode) {
		ResultCode = resultCode;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}

	public List<CommodityListDTO> getCommodityList() {
		return CommodityList;
	}

	public void setCommodityList(List<CommodityListDTO> commodityList) {
		CommodityList = commodityList;
	}

	public String getAppName() {
		return AppName;
	}

	public void setAppName(String appName) {
		AppName = appName;
	}
}
