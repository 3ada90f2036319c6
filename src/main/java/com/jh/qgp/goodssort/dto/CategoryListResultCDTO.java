/*
 * Reply to a category goods query: the goods page, an app info list, a count, and a code, success
 * flag and message.
 */
package com.jh.qgp.goodssort.dto;

import com.jh.qgp.goods.dto.category.AppNameResNewDTO;

import java.util.List;

public class CategoryListResultCDTO {
	
	/**
	 * The category controller treats null or empty as no data, and a size of 20 or more as the
	 * case that sets AUTO_DATA.
	 */
	private List<CategoryGoodsResDTO> comdtyList;
	/**
	 * Handed to the model only when it is non-empty.
	 */
	private List<AppNameResNewDTO > appInfoList;
	private int realCount;
	private int Code;
	private boolean isSuccess;
	private String Message;
	
	
	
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
	public List<CategoryGoodsResDTO> getComdtyList() {
		return comdtyList;
	}
	public void setComdtyList(List<CategoryGoodsResDTO> comdtyList) {
		this.comdtyList = comdtyList;
	}
	public boolean isSuccess() {
		return isSuccess;
	}
	public void setSuccess(boolean success) {
		this.isSuccess = success;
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
