/*
 * Describes one stock entry of a commodity: its attributes, base Price, stock, id, market price
 * and derived prices. setRealPrice and setVIPPrice both compute RealPrice from Price, so Price
 * must be set before either one is called. getVIPPrice returns RealPrice, so it shows whichever of
 * the two setters ran last.
 */
package com.jh.qgp.goods.dto;

import com.jh.qgp.utils.NumberUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 商品规格属性集合
 */
public class CommodityStocks implements Serializable{
	/**属性集合*/
	private List<MyComAttibutes> ComAttribute;
	/**价钱*/
	private double Price;
	/**库存*/
	private int Stock;
	/**明细的id*/
	private String Id;
	/**市场价*/
	private double MarketPrice;
	/**对外显示的价格*/
	private double RealPrice;
	/**原单价*/
	private double oldRealPrice;
	/**vip价*/
	private double VIPPrice;

	/**
	 * Used only by its own accessors. No pricing method in this class reads or writes it.
	 */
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
	 * For any value other than -1, RealPrice takes DiscountPrice as it is, and oldRealPrice keeps
	 * its earlier value. For -1, Price becomes a string (20.0 becomes "20.0") and is combined with
	 * Intensity, and the result is stored in both RealPrice and oldRealPrice.
	 */
	public void setRealPrice(double DiscountPrice, String Intensity){
		if(DiscountPrice!=-1){
			RealPrice = DiscountPrice;
		}else{
			RealPrice = NumberUtils.getRealPriceForSale(Price+"",Intensity);
			oldRealPrice = RealPrice;
		}
	}
	public List<MyComAttibutes> getComAttribute() {
		return ComAttribute;
	}
	public void setComAttribute(List<MyComAttibutes> comAttribute) {
		this.ComAttribute = comAttribute;
	}
	public double getPrice() {
		return Price;
	}
	public void setPrice(double Price) {
		this.Price = Price;
	}
	public int getStock() {
		return Stock;
	}
	public void setStock(int Stock) {
		this.Stock = Stock;
	}
	public String getId() {
		return Id;
	}
	public void setId(String Id) {
		this.Id = Id;
	}
	public double getMarketPrice() {
		return MarketPrice;
	}
	public void setMarketPrice(double MarketPrice) {
		this.MarketPrice = MarketPrice;
	}

	/**
	 * Reads RealPrice, not VIPPrice.
	 */
	public double getVIPPrice() {
		return RealPrice;
	}
	/**
	 * Computes RealPrice the same way as the -1 branch of setRealPrice. It differs in one step:
	 * oldRealPrice gets the base Price, not the computed value. For example, with Price 20.0,
	 * oldRealPrice becomes 20.0 while RealPrice holds the computed price.
	 */
	public void setVIPPrice(String Intensity) {
		RealPrice = NumberUtils.getRealPriceForSale(Price+"",Intensity);
		oldRealPrice = Price;
	}

	/**
	 * Returns whatever was stored by the last setRealPrice -1 branch or setVIPPrice call, or 0.0
	 * if neither has run.
	 */
	public double getOldRealPrice() {
		return oldRealPrice;
	}

}
