/*
 * Describes one item added to the shopping cart: which commodity, how many and, for
 * multi-specification goods, which stock entry.
 */
package com.jh.qgp.goods.dto;

/**
 * 
 * <p>说明：添加购物车用到的item实体 </p>
 */
public class ShoppingCartItemDTO {
	private String Id;              //商品id
	/**
	 * Kept as text here, while GoodsDetailInfo holds the same quantity as an int, so callers
	 * convert between the two.
	 */
	private String CommodityNumber; //要购买的数量
	private String SizeAndColorId; // [新增参数：若为多规格商品则加入此值]加入购物车的commodityStockId
	
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getCommodityNumber() {
		return CommodityNumber;
	}
	public void setCommodityNumber(String commodityNumber) {
		CommodityNumber = commodityNumber;
	}
	public String getSizeAndColorId() {
		return SizeAndColorId;
	}
	public void setSizeAndColorId(String sizeAndColorId) {
		SizeAndColorId = sizeAndColorId;
	}

}
