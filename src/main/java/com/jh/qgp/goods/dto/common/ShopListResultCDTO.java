/*
 * Holds the outcome of a shop goods-list query: a success flag, code and message, realCount, the
 * CommodityListDTO entries and the AppNameResNewDTO app entries. Unlike most DTOs in this package
 * it does not implement Serializable.
 */
package com.jh.qgp.goods.dto.common;

import com.jh.qgp.goods.dto.category.AppNameResNewDTO;
import com.jh.qgp.goods.dto.shop.CommodityListDTO;

import java.util.List;

public class ShopListResultCDTO {

	/**
	 * With getter isSuccess and setter setSuccess, bean naming calls this property success, not
	 * isSuccess.
	 */
	private boolean isSuccess;
	private int Code;
	private String Message;
	private int realCount;
	/**
	 * Both lists stay null until their setters are called, so readers must check for null before
	 * iterating.
	 */
	private List<CommodityListDTO> comdtyList;
	private List<AppNameResNewDTO> appInfoList;

	public List<AppNameResNewDTO> getAppInfoList() {
		return appInfoList;
	}
	public void setAppInfoList(List<AppNameResNewDTO> appInfoList) {
		this.appInfoList = appInfoList;
	}
	public int getCode() {
		return Code;
	}
	public void setCode(int code) {
		Code = code;
	}

	public List<CommodityListDTO> getComdtyList() {
		return comdtyList;
	}

	public void setComdtyList(List<CommodityListDTO> comdtyList) {
		this.comdtyList = comdtyList;
	}
	public boolean isSuccess() {
		return isSuccess;
	}
	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}

	public int getRealCount() {
		return realCount;
	}

	public void setRealCount(int realCount) {
		this.realCount = realCount;
	}
}
