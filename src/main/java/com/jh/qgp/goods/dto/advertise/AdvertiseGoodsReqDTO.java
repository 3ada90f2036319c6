package com.jh.qgp.goods.dto.advertise;

import java.util.List;

/**
 * Request of the goods of an advertisement.
 */
public class AdvertiseGoodsReqDTO {
	/**
	 * Goods of the advertisement, by id.
	 */
	private List<String> CommodityIds;
	/**
	 * Order to list the goods in, as a number the server knows.
	 */
	private int DefaultOrder;

	public List<String> getCommodityIds() {
		return CommodityIds;
	}

	public void setCommodityIds(List<String> commodityIds) {
		this.CommodityIds = commodityIds;
	}

	public int getDefaultOrder() {
		return DefaultOrder;
	}

	public void setDefaultOrder(int defaultOrder) {
		this.DefaultOrder = defaultOrder;
	}
}
