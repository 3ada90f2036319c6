/*
 * Carries a product's details, its attribute pairs and per-spec stock entries, with price helpers
 * at the end. Most members are plain fields with accessors. getRealPrice and
 * getRealPriceRemoveZero prefer DiscountPrice and otherwise apply Intensity to Price through
 * NumberUtils; they differ only in how the result is formatted. getVIPPrice switches to a VIP
 * discount taken from its argument when PromotionTypeNew is 9999, and otherwise falls back to
 * getRealPrice.
 */
package com.jh.qgp.shoppingcart.dto;

import com.jh.qgp.utils.NumberUtils;

import java.util.Date;
import java.util.List;

public class CommodityAttrStocksData {

	private int AlreadyJoinCount;
	private String AppId;
	private String AppName;
	private String CollectNum;
	/**
	 * Attribute pairs the product offers; each entry holds a first and a second attribute.
	 */
	private List<MyComAttibutes> ComAttibutes;
	private String CommodityStockId;
	private int ComAttrType;
	/**
	 * An int here, while the cart line in AddShoppingCartChildDTO carries quantity as a string.
	 */
	private int CommodityNumber;
	/**
	 * One entry per spec, each with its own id, price and stock.
	 */
	private List<CommodityStocks> CommodityStocks;
	private int CommodityType;
	private Date CurrentTime;
	private String Description;
	/**
	 * -1 means no discount price is set; the price helpers then fall back to Price and Intensity.
	 */
	private double DiscountPrice;
	private String FreeFreightStandard;
	private double Freight;
	private String FreightTo;
	private String Id;
	/**
	 * Discount factor applied to Price through NumberUtils when DiscountPrice is -1;
	 * CommodityStocks treats 0 and 10 as no discount.
	 */
	private double Intensity;
	private double Price;
	private boolean IsActiveCrowdfunding;// 股权众筹数据
	private boolean IsAppSet;
	private boolean IsCollect;
	private boolean IsDistribute;
	private int IsEnableSelfTake;
	private boolean IsSetMulti;
	private boolean IsShare;
	private int LimitBuyEach;
	private int LimitBuyTotal;
	private double MarketPrice;
	private double MaxPrice;
	private double MinPrice;
	private String Name;
	private String OutPromotionId;
	private String Pic;
	private String Pictures;
	private Date PresellEndTime;
	private Date PresellStartTime;
	private int PreselledNum;
	private Date PromotionEndTime;
	private String PromotionId;
	private Date PromotionStartTime;
	private int PromotionState;
	private int PromotionType;
	private String ReviewNum;
	private String ShopCartItemId;
	private String Size;
	private String SharePercent;
	private int State;
	private int Stock;
	private int SurplusLimitBuyTotal;
	private int Total;
	private String VideoName;
	private String VideoPicUrl;
	private String VideoUrl;
	private String VideoWebUrl;
	private int PromotionTypeNew;// 9999为VIP折扣
	/**
	 * getVIPPrice reads its VIP discount from the argument passed in, not from this field.
	 */
	private VipPromotionDTO VipPromotion;// VIP商品促销信息

	public int getAlreadyJoinCount() {
		return AlreadyJoinCount;
	}

	public void setAlreadyJoinCount(int alreadyJoinCount) {
		AlreadyJoinCount = alreadyJoinCount;
	}

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}

	public String getAppName() {
		return AppName;
	}

	public void setAppName(String appName) {
		AppName = appName;
	}

	public String getCollectNum() {
		return CollectNum;
	}

	public void setCollectNum(String collectNum) {
		CollectNum = collectNum;
	}

	public List<MyComAttibutes> getComAttibutes() {
		return ComAttibutes;
	}

	public void setComAttibutes(List<MyComAttibutes> comAttibutes) {
		ComAttibutes = comAttibutes;
	}

	public int getComAttrType() {
		return ComAttrType;
	}

	public void setComAttrType(int comAttrType) {
		ComAttrType = comAttrType;
	}
	
	public int getCommodityNumber() {
		return CommodityNumber;
	}

	public void setCommodityNumber(int commodityNumber) {
		CommodityNumber = commodityNumber;
	}
	
	public String getCommodityStockId() {
		return CommodityStockId;
	}

	public void setCommodityStockId(String commodityStockId) {
		CommodityStockId = commodityStockId;
	}

	public List<CommodityStocks> getCommodityStocks() {
		return CommodityStocks;
	}

	public void setCommodityStocks(List<CommodityStocks> commodityStocks) {
		CommodityStocks = commodityStocks;
	}

	public int getCommodityType() {
		return CommodityType;
	}

	public void setCommodityType(int commodityType) {
		CommodityType = commodityType;
	}

	public Date getCurrentTime() {
		return CurrentTime;
	}

	public void setCurrentTime(Date currentTime) {
		CurrentTime = currentTime;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public double getDiscountPrice() {
		return DiscountPrice;
	}

	public void setDiscountPrice(double discountPrice) {
		DiscountPrice = discountPrice;
	}

	public String getFreeFreightStandard() {
		return FreeFreightStandard;
	}

	public void setFreeFreightStandard(String freeFreightStandard) {
		FreeFreightStandard = freeFreightStandard;
	}

	public double getFreight() {
		return Freight;
	}

	public void setFreight(double freight) {
		Freight = freight;
	}

	public String getFreightTo() {
		return FreightTo;
	}

	public void setFreightTo(String freightTo) {
		FreightTo = freightTo;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public double getIntensity() {
		return Intensity;
	}

	public void setIntensity(double intensity) {
		Intensity = intensity;
	}

	/**
	 * Boolean getters keep the field's Is prefix, giving names such as isIsActiveCrowdfunding and
	 * isIsCollect.
	 */
	public boolean isIsActiveCrowdfunding() {
		return IsActiveCrowdfunding;
	}

	public void setIsActiveCrowdfunding(boolean isActiveCrowdfunding) {
		IsActiveCrowdfunding = isActiveCrowdfunding;
	}

	public boolean isIsAppSet() {
		return IsAppSet;
	}

	public void setIsAppSet(boolean isAppSet) {
		IsAppSet = isAppSet;
	}

	public boolean isIsCollect() {
		return IsCollect;
	}

	public void setIsCollect(boolean isCollect) {
		IsCollect = isCollect;
	}

	public boolean isIsDistribute() {
		return IsDistribute;
	}

	public void setIsDistribute(boolean isDistribute) {
		IsDistribute = isDistribute;
	}

	public int getIsEnableSelfTake() {
		return IsEnableSelfTake;
	}

	public void setIsEnableSelfTake(int isEnableSelfTake) {
		IsEnableSelfTake = isEnableSelfTake;
	}

	public boolean isIsSetMulti() {
		return IsSetMulti;
	}

	public void setIsSetMulti(boolean isSetMulti) {
		IsSetMulti = isSetMulti;
	}

	public boolean isIsShare() {
		return IsShare;
	}

	public void setIsShare(boolean isShare) {
		IsShare = isShare;
	}

	public int getLimitBuyEach() {
		return LimitBuyEach;
	}

	public void setLimitBuyEach(int limitBuyEach) {
		LimitBuyEach = limitBuyEach;
	}

	public int getLimitBuyTotal() {
		return LimitBuyTotal;
	}

	public void setLimitBuyTotal(int limitBuyTotal) {
		LimitBuyTotal = limitBuyTotal;
	}

	public double getMarketPrice() {
		return MarketPrice;
	}

	public void setMarketPrice(double marketPrice) {
		MarketPrice = marketPrice;
	}

	public double getMaxPrice() {
		return MaxPrice;
	}

	public void setMaxPrice(double maxPrice) {
		MaxPrice = maxPrice;
	}

	public double getMinPrice() {
		return MinPrice;
	}

	public void setMinPrice(double minPrice) {
		MinPrice = minPrice;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getOutPromotionId() {
		return OutPromotionId;
	}

	public void setOutPromotionId(String outPromotionId) {
		OutPromotionId = outPromotionId;
	}

	public String getPic() {
		return Pic;
	}

	public void setPic(String pic) {
		Pic = pic;
	}

	public String getPictures() {
		return Pictures;
	}

	public void setPictures(String pictures) {
		Pictures = pictures;
	}

	public Date getPresellEndTime() {
		return PresellEndTime;
	}

	public void setPresellEndTime(Date presellEndTime) {
		PresellEndTime = presellEndTime;
	}

	public Date getPresellStartTime() {
		return PresellStartTime;
	}

	public void setPresellStartTime(Date presellStartTime) {
		PresellStartTime = presellStartTime;
	}

	public int getPreselledNum() {
		return PreselledNum;
	}

	public void setPreselledNum(int preselledNum) {
		PreselledNum = preselledNum;
	}

	public double getPrice() {
		return Price;
	}

	public void setPrice(double price) {
		Price = price;
	}

	public Date getPromotionEndTime() {
		return PromotionEndTime;
	}

	public void setPromotionEndTime(Date promotionEndTime) {
		PromotionEndTime = promotionEndTime;
	}

	public String getPromotionId() {
		return PromotionId;
	}

	public void setPromotionId(String promotionId) {
		PromotionId = promotionId;
	}

	public Date getPromotionStartTime() {
		return PromotionStartTime;
	}

	public void setPromotionStartTime(Date promotionStartTime) {
		PromotionStartTime = promotionStartTime;
	}

	public int getPromotionState() {
		return PromotionState;
	}

	public void setPromotionState(int promotionState) {
		PromotionState = promotionState;
	}

	public int getPromotionType() {
		return PromotionType;
	}

	public void setPromotionType(int promotionType) {
		PromotionType = promotionType;
	}

	/**
	 * Read by getVIPPrice, where 9999 selects the VIP pricing route.
	 */
	public int getPromotionTypeNew() {
		return PromotionTypeNew;
	}

	public void setPromotionTypeNew(int promotionTypeNew) {
		PromotionTypeNew = promotionTypeNew;
	}

	public String getReviewNum() {
		return ReviewNum;
	}

	public void setReviewNum(String reviewNum) {
		ReviewNum = reviewNum;
	}
	
	public String getSharePercent() {
		return SharePercent;
	}

	public void setSharePercent(String sharePercent) {
		SharePercent = sharePercent;
	}

	public String getShopCartItemId() {
		return ShopCartItemId;
	}

	public void setShopCartItemId(String shopCartItemId) {
		ShopCartItemId = shopCartItemId;
	}

	public String getSize() {
		return Size;
	}

	public void setSize(String size) {
		Size = size;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

	public int getStock() {
		return Stock;
	}

	public void setStock(int stock) {
		Stock = stock;
	}

	public int getSurplusLimitBuyTotal() {
		return SurplusLimitBuyTotal;
	}

	public void setSurplusLimitBuyTotal(int surplusLimitBuyTotal) {
		SurplusLimitBuyTotal = surplusLimitBuyTotal;
	}

	public int getTotal() {
		return Total;
	}

	public void setTotal(int total) {
		Total = total;
	}

	public String getVideoName() {
		return VideoName;
	}

	public void setVideoName(String videoName) {
		VideoName = videoName;
	}

	public String getVideoPicUrl() {
		return VideoPicUrl;
	}

	public void setVideoPicUrl(String videoPicUrl) {
		VideoPicUrl = videoPicUrl;
	}

	public String getVideoUrl() {
		return VideoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		VideoUrl = videoUrl;
	}

	public String getVideoWebUrl() {
		return VideoWebUrl;
	}

	public void setVideoWebUrl(String videoWebUrl) {
		VideoWebUrl = videoWebUrl;
	}

	public VipPromotionDTO getVipPromotion() {
		return VipPromotion;
	}

	public void setVipPromotion(VipPromotionDTO vipPromotion) {
		VipPromotion = vipPromotion;
	}
	
	/**
	 * 编辑实际用来展示在界面上的商品原始价格。根据有无打折价和打折来显示。
	 */
	public String getRealPrice() {
		// Shows DiscountPrice when it is set; otherwise it shows Price adjusted by Intensity.
		// Either way, the value is formatted by NumberUtils.getShowPrice.
		String realPrice;
		// -1 is exact in double, so the sentinel compares reliably; any other value, 0 included,
		// counts as a real discount price and is shown as is.
		if (DiscountPrice != -1)// 打折价有值
		{
			realPrice = NumberUtils.getShowPrice(getDiscountPrice());
		} else// 打折价无值，按打折计算
		{
			// Both numbers go to NumberUtils as strings by concatenation, so a Price of 100.0 is
			// passed as "100.0".
			double newp = NumberUtils.getRealPriceForSale(getPrice() + "", getIntensity() + "");
			realPrice = NumberUtils.getShowPrice(newp);
		}
		return realPrice;
	}
	/**
	 * 编辑实际用来展示在界面上的商品原始价格。根据有无打折价和打折来显示。去掉连续0时和小数点
	 */
	public String getRealPriceRemoveZero() {
		// Same choice as getRealPrice; only the formatter differs, getShowPriceRemoveZero instead
		// of getShowPrice.
		String realPrice;
		if (DiscountPrice != -1)// 打折价有值
		{
			realPrice = NumberUtils.getShowPriceRemoveZero(getDiscountPrice());
		} else// 打折价无值，按打折计算
		{
			double newp = NumberUtils.getRealPriceForSale(getPrice() + "", getIntensity() + "");
			realPrice = NumberUtils.getShowPriceRemoveZero(newp);
		}
		return realPrice;
	}
	/**
	 * 原价 去掉连续0时和小数点
	 */
	public String getPriceRemoveZero() {
		// Ignores DiscountPrice and Intensity, so this is always the undiscounted price.
		return NumberUtils.getShowPriceRemoveZero(getPrice());
	}

	/**
	 * VIP价格 去掉连续0时和小数点以及实际价格
	 */
	public String getVIPPrice(VipPromotionDTO dto) {
		// dto is read only when PromotionTypeNew is 9999, so callers may pass null otherwise.
		String realPrice;
		// Non-VIP products reuse getRealPrice, which formats with getShowPrice rather than the
		// remove-zero form used on the VIP route.
		if (PromotionTypeNew != 9999) {
			// 非VIP折扣时，计算出实际价格
			realPrice = getRealPrice();
		} else {
			// 根据VIP折扣计算VIP价格
			double vipDiscount = dto.getIntensity();
			// With a VIP discount of 0 or 10, the plain Price is returned by concatenation and
			// skips NumberUtils, so 100.0 comes back as "100.0".
			if (vipDiscount == 0 || vipDiscount == 10) {
				// VIP折扣为0或10时，vip价格为原始价格
				realPrice = Price + "";
			} else {
				// Any other VIP discount is applied to Price the same way Intensity is in
				// getRealPrice; for example, Price 100.0 and discount 8.0 go in as "100.0" and
				// "8.0".
				double newp = NumberUtils.getRealPriceForSale(getPrice() + "", vipDiscount
						+ "");
				realPrice = NumberUtils.getShowPriceRemoveZero(newp);
			}
		}
		return realPrice;
	}

}
