/*
 * Holds one goods list response: a result code and message, the store it belongs to, and its list
 * of CommodityListDTO items. Callers can check ResultCode before reading the list.
 */
package com.jh.shopgoodslistcomponent.dto;

import java.io.Serializable;
import java.util.List;

public class ShopGoodsResDTO implements Serializable{

	private int ResultCode;// 结果代码（1=成功，0=常规错误，4=未登陆，5=参数验证失败）
	private String Message;// 消息描述（正常时为成功的描述，异常时为错误的描述信息）
	private String AppId;// 实体门店id
	private String AppName;// 门店名字
	private List<CommodityListDTO> CommodityList;// 商品列表
	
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
	/**
	 * Returns null until setCommodityList is called, since the field has no initial value.
	 */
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
