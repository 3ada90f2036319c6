/*
 * One entry of a commodity check, made of a commodity id, a stock id and an outside promotion id.
 * CheckCommodityReqDTO sends a list of these.
 */
package com.jh.qgp.goods.dto;

public class CheckCommdityDTO {

	/**商品id*/
	private String CommodityId ;
	/**商品库存id*/
	private String CommodityStockId ;
	/**sap促销id*/
	private String OutPrommotionId ;
	
	
	public String getCommodityId() {
		return CommodityId;
	}
	/**
	 * The parameter name differs in case from the field, so this bare assignment writes the field,
	 * not the parameter.
	 */
	public void setCommodityId(String commodityId) {
		CommodityId = commodityId;
	}
	public String getCommodityStockId() {
		return CommodityStockId;
	}
	public void setCommodityStockId(String commodityStockId) {
		CommodityStockId = commodityStockId;
	}
	public String getOutPrommotionId() {
		return OutPrommotionId;
	}
	public void setOutPrommotionId(String outPrommotionId) {
		OutPrommotionId = outPrommotionId;
	}
	
}
