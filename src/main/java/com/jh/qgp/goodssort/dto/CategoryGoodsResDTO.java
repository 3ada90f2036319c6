/*
 * One goods item in a category list, with names, picture, price fields, buy limits, stock and type
 * codes. Its two formatting methods choose which price to show: a DiscountPrice of -1 marks that
 * no discount price is given, and then Price, Intensity and MarketPrice decide what is shown. The
 * category controller matches items by Id when removing repeats on a pull-up refresh.
 */
package com.jh.qgp.goodssort.dto;

import android.text.TextUtils;

import com.jh.qgp.utils.NumberUtils;

import java.io.Serializable;

public class CategoryGoodsResDTO implements Serializable{
	
	private String AppId;
	private String AppName;
	private String Name;
	private String Pic;
	/**
	 * -1 is the value both price methods test for when no discount price is set.
	 */
	private double DiscountPrice;
	/**
	 * Kept as text and parsed with NumberUtils.strToDoulbe before it is shown.
	 */
	private String MarketPrice;
	private double Price;
	private String Id;
	private double Intensity;
	private int LimitBuyEach;
	private int LimitBuyTotal;
	private int State;
	private int Stock;
	private int SurplusLimitBuyTotal;
	private boolean IsActiveCrowdfunding;
	private int IsEnableSelfTake;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String AppId) {
		this.AppId = AppId;
	}

	public String getAppName() {
		return AppName;
	}

	public void setAppName(String AppName) {
		this.AppName = AppName;
	}

	public String getName() {
		return Name;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getPic() {
		return Pic;
	}

	public void setPic(String Pic) {
		this.Pic = Pic;
	}

	public double getDiscountPrice() {
		return DiscountPrice;
	}

	public void setDiscountPrice(double DiscountPrice) {
		this.DiscountPrice = DiscountPrice;
	}

	public String getMarketPrice() {
		return MarketPrice;
	}

	public void setMarketPrice(String MarketPrice) {
		this.MarketPrice = MarketPrice;
	}

	public double getPrice() {
		return Price;
	}

	public void setPrice(double Price) {
		this.Price = Price;
	}


	public String getId() {
		return Id;
	}
	
	public void setId(String id) {
		this.Id = id;
	}
	public double getIntensity() {
		return Intensity;
	}
	
	public void setIntensity(double intensity) {
		this.Intensity = intensity;
	}
	public int getLimitBuyEach() {
		return LimitBuyEach;
	}

	public void setLimitBuyEach(int limitBuyEach) {
		this.LimitBuyEach = limitBuyEach;
	}

	public int getLimitBuyTotal() {
		return LimitBuyTotal;
	}

	public void setLimitBuyTotal(int limitBuyTotal) {
		this.LimitBuyTotal = limitBuyTotal;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		this.State = state;
	}

	public int getStock() {
		return Stock;
	}

	public void setStock(int stock) {
		this.Stock = stock;
	}

	public int getSurplusLimitBuyTotal() {
		return SurplusLimitBuyTotal;
	}

	public void setSurplusLimitBuyTotal(int surplusLimitBuyTotal) {
		this.SurplusLimitBuyTotal = surplusLimitBuyTotal;
	}

	public boolean isIsActiveCrowdfunding() {
		return IsActiveCrowdfunding;
	}

	public void setIsActiveCrowdfunding(boolean IsActiveCrowdfunding) {
		this.IsActiveCrowdfunding = IsActiveCrowdfunding;
	}

	public int getIsEnableSelfTake() {
		return IsEnableSelfTake;
	}

	public void setIsEnableSelfTake(int IsEnableSelfTake) {
		this.IsEnableSelfTake = IsEnableSelfTake;
	}

	//商品的实际价格(这个方法会去零)
	public String getRealPriceRemoveZero(){
		// A DiscountPrice other than -1 is formatted as it is; at -1, Price and Intensity go to
		// NumberUtils.getRealPriceForSale as strings, for example 100.0 and 8.0 become "100.0" and
		// "8.0", and its result is formatted.
		String priceShow = "";
		if(DiscountPrice != -1){
			priceShow = NumberUtils.getShowPrice(DiscountPrice);
		}else {
			String intensity = String.valueOf(Intensity);
			String price = String.valueOf(Price);
			double newp = NumberUtils.getRealPriceForSale(price,intensity);
			priceShow = NumberUtils.getShowPrice(newp);
		}
		return priceShow;
	}

	//商品原价：无折扣时取市场价（没有则为null），有折扣时取Price
	public String getPriceRemoveZero(){
		String priceShow = null;
		// With DiscountPrice -1 and Intensity 10 or 0, the market price is shown, or null when it
		// is missing or not above 0; any other case, such as DiscountPrice -1 with Intensity 8.0,
		// or any DiscountPrice other than -1, shows Price.
		if(DiscountPrice == -1 && (TextUtils.isEmpty(String.valueOf(Intensity)) || Intensity==10 || Intensity==0)){
			if (MarketPrice!=null && NumberUtils.strToDoulbe(MarketPrice) > 0) {
				priceShow = NumberUtils.getShowPrice(NumberUtils.strToDoulbe(MarketPrice));
			}
		}else {
			priceShow = NumberUtils.getShowPrice(Price);
		}
		return priceShow;
	}

	/**
	 * 0 普通商品
	 1 秒杀商品
	 2 组合
	 3 拼团
	 4 虚拟
	 5 电子券
	 6 电子券套餐
	 7 服务
	 8 捆绑销售
	 */
	private int ComAttrType;

	/**
	 * 营销类型;0:无营销；1：会员等级；2：单品限时折扣；3：商品满减
	 */
	private int PromotionType;

	public int getComAttrType() {
		return ComAttrType;
	}

	public void setComAttrType(int comAttrType) {
		ComAttrType = comAttrType;
	}

	public int getPromotionType() {
		return PromotionType;
	}

	public void setPromotionType(int promotionType) {
		PromotionType = promotionType;
	}
}
