/*
 * Sends one user id together with a list of CheckCommdityDTO entries, so several commodities are
 * checked in one request.
 */
package com.jh.qgp.goods.dto;

import java.util.List;

public class CheckCommodityReqDTO {

	private String UserID;
	/**
	 * Null until it is set. The setter stores the list reference itself, so later changes to the
	 * caller's list show up here.
	 */
	private List<CheckCommdityDTO> CommodityIdsList;
	
	
	public String getUserID() {
		return UserID;
	}

	public void setUserID(String UserID) {
		this.UserID = UserID;
	}

	public List<CheckCommdityDTO> getCommodityIdsList() {
		return CommodityIdsList;
	}

	public void setCommodityIdsList(List<CheckCommdityDTO> commodityIdsList) {
		CommodityIdsList = commodityIdsList;
	}
	
	
	
}
