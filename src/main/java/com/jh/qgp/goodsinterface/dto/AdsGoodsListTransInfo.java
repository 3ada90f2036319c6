/*
 * Serializable carrier for an advertisement's goods-list screen. It holds the advertisement ids,
 * the current advertisement id and the current title, all supplied by the only constructor and
 * replaceable through setters.
 */
package com.jh.qgp.goodsinterface.dto;

import java.io.Serializable;

public class AdsGoodsListTransInfo implements Serializable {
	/**
	 * An explicit serialVersionUID stops Java serialization from deriving one from the class
	 * shape, so a member change alone does not alter it.
	 */
	private static final long serialVersionUID = 1L;
	private String advertise_Ids;// 广告Ids
	private String advertise_Id;// 当前广告Id
	private String advertise_Name;// 当前广告标题

	public AdsGoodsListTransInfo(String advertise_Ids, String advertise_Id,String advertise_Name) {
		this.advertise_Ids = advertise_Ids;
		this.advertise_Id = advertise_Id;
		this.advertise_Name = advertise_Name;
	}

	public String getAdvertise_Ids() {
		return advertise_Ids;
	}

	public void setAdvertise_Ids(String advertise_Ids) {
		this.advertise_Ids = advertise_Ids;
	}

	public String getAdvertise_Id() {
		return advertise_Id;
	}

	public void setAdvertise_Id(String advertise_Id) {
		this.advertise_Id = advertise_Id;
	}

	public String getAdvertise_Name() {
		return advertise_Name;
	}

	public void setAdvertise_Name(String advertise_Name) {
		this.advertise_Name = advertise_Name;
	}
}
