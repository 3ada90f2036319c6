/*
 * One spec of a product: its attribute pairs, id, price, stock and market price. It also holds a
 * RealPrice that has no plain setter and is worked out by setRealPrice from discount inputs.
 */
package com.jh.qgp.shoppingcart.dto;

import com.jh.qgp.utils.NumberUtils;

import java.util.List;

public class CommodityStocks {

	private List<MyComAttibutes> ComAttribute;
	private String Id;
	private double Price;
	private int Stock;
	private double MarketPrice;
	private double RealPrice;//商品规格真实价格
	private double PriceBackUp;
	

	public double getPriceBackUp() {
		return PriceBackUp;
	}

	public void setPriceBackUp(double priceBackUp) {
		PriceBackUp = priceBackUp;
	}

	public double getRealPrice() {
		return RealPrice;
	}

	/**
	 * Picks the first rule that applies: discountPrice unless it is -1; else intensity unless it
	 * is 0 or 10; else vipIntensity for a VIP; else Price. For example, -1, 10, true, 8 gives
	 * Price with "8.0" applied. Set Price before calling, since three of the four branches read
	 * it.
	 */
	public void setRealPrice(double discountPrice, double intensity , boolean isVip , double vipIntensity) {
		if(discountPrice != -1){
			RealPrice = discountPrice;
		}else if (intensity != 0 && intensity != 10) {
			RealPrice = NumberUtils.getRealPriceForSale(getPrice() + "", intensity + "");
        }else{
			if(isVip){
				RealPrice = NumberUtils.getRealPriceForSale(getPrice() + "", vipIntensity + "");
			}else{
				RealPrice = Price;
			}
        }
	}

	public List<MyComAttibutes> getComAttribute() {
		return ComAttribute;
	}

	public void setComAttribute(List<MyComAttibutes> comAttribute) {
		ComAttribute = comAttribute;
	}

	public double getPrice() {
		return Price;
	}

	public void setPrice(double price) {
		Price = price;
	}

	public int getStock() {
		return Stock;
	}

	public void setStock(int stock) {
		Stock = stock;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public double getMarketPrice() {
		return MarketPrice;
	}

	public void setMarketPrice(double marketPrice) {
		MarketPrice = marketPrice;
	}

}
