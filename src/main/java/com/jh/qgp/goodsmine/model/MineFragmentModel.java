/*
 * Holds the user-info and order-count responses for the mine screen, and builds the two request
 * DTOs that fetch them. Each request is filled with the current app id and the current user id.
 */
package com.jh.qgp.goodsmine.model;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.dto.GetUserInfoResDTO;
import com.jh.qgp.goodsmine.dto.user.GetUserInfoCountReqDTO;
import com.jh.qgp.goodsmine.dto.user.GetUserInfoCountResDTO;
import com.jh.qgp.goodsmine.dto.user.GetUserInfoReqDTO;

/**
 * 我的 fragment model
 * 
 */
public class MineFragmentModel extends IBaseModel {
	/** 用户信息 */
	private GetUserInfoResDTO userInfoResDTO;
	/** 各种状态的订单数量 */
	private GetUserInfoCountResDTO countReqDTO;

	
	
	public GetUserInfoResDTO getUserInfoResDTO() {
		return userInfoResDTO;
	}
	public void setUserInfoResDTO(GetUserInfoResDTO userInfoResDTO) {
		this.userInfoResDTO = userInfoResDTO;
	}
	
	
	public GetUserInfoCountResDTO getCountReqDTO() {
		return countReqDTO;
	}
	public void setCountReqDTO(GetUserInfoCountResDTO countReqDTO) {
		this.countReqDTO = countReqDTO;
	}
	
	
	/**
	 * The app id and user id are read when this is called, so a request built after a user change
	 * carries the new user.
	 */
	public GetUserInfoReqDTO getUserInfoReqInfo() {
		GetUserInfoReqDTO getUserInfoReqDTO = new GetUserInfoReqDTO();

		getUserInfoReqDTO.setAppId(AppSystem.getInstance().getAppId());
		getUserInfoReqDTO.setUserId(ContextDTO.getCurrentUserId());

		return getUserInfoReqDTO;
	}

	/**
	 * Uses the same ids as getUserInfoReqInfo, but here the app id goes into the EsAppId field.
	 */
	public GetUserInfoCountReqDTO getUserInfoCountReqInfo() {
		GetUserInfoCountReqDTO getUserInfoReqDTO = new GetUserInfoCountReqDTO();
		getUserInfoReqDTO.setUserId(ContextDTO.getCurrentUserId());
		getUserInfoReqDTO.setEsAppId(AppSystem.getInstance().getAppId());
		return getUserInfoReqDTO;
	}

}
