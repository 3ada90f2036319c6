/*
 * Holds the state of an advertised-goods list screen: the advertise name, the commodity ids to
 * fetch, the accumulated result rows and a mode number. getReqAdvertiseInfo turns the id list into
 * a request, and each page of results is appended through setGoodListResDTOs.
 */
package com.jh.qgp.goods.model;

import com.jh.framework.base.IBaseModel;
import com.jh.qgp.goods.dto.advertise.AdvertiseGoodsReqDTO;
import com.jh.qgp.goods.dto.advertise.AdvertiseGoodsResDTO;

import java.util.List;

public class AdvertiseGoodsListModel extends IBaseModel {
	private String AdvertiseName;
	private List<String> AdvertiseIds;

	private List<AdvertiseGoodsResDTO> goodListResDTOs;
	private int mode;

	public String getAdvertiseName() {
		return AdvertiseName;
	}

	public void setAdvertiseName(String advertiseName) {
		AdvertiseName = advertiseName;
	}

	public List<String> getAdvertiseIds() {
		return AdvertiseIds;
	}

	public void setAdvertiseIds(List<String> advertiseIds) {
		AdvertiseIds = advertiseIds;
	}

	public List<AdvertiseGoodsResDTO> getGoodListResDTOs() {
		return goodListResDTOs;
	}

	/**
	 * The first call keeps the given list object itself and later calls append into it, so that
	 * first list grows too. Passing null once a list is held makes addAll throw
	 * NullPointerException.
	 */
	public void setGoodListResDTOs(List<AdvertiseGoodsResDTO> goodListResDTOs) {
		if (this.goodListResDTOs != null) {
			this.goodListResDTOs.addAll(goodListResDTOs);
		} else {
			this.goodListResDTOs = goodListResDTOs;
		}
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public AdvertiseGoodsReqDTO getReqAdvertiseInfo() {
		AdvertiseGoodsReqDTO reqDTO = new AdvertiseGoodsReqDTO();
		reqDTO.setCommodityIds(AdvertiseIds);
		reqDTO.setDefaultOrder(1);
		return reqDTO;
	}
}
