/*
 * Holds one commodity's detail as a serializable bean: identity, shop, pricing, stock and
 * specification lists, promotion and presale windows, VIP and group-buy sub-objects, and related
 * commodities. Apart from plain accessors, the only logic is in the price methods, which read the
 * String Price and Intensity fields and the double DiscountPrice and turn them into display
 * strings through NumberUtils. getRealPrice and getRealPriceRemoveZero choose a source by whether
 * DiscountPrice is -1. getRealVIPPrice takes its rate from the VipPromotion object, and
 * getPriceRemoveZero and getRealPriceAfterSubmitorder format Price alone. Setters store values as
 * given with no checks, so fields that describe the same thing stay in step only through their
 * callers.
 */
package com.jh.qgp.goods.dto;

import com.jh.qgp.utils.NumberUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class GoodsDetailInfo implements Serializable{

	
	/**
	 * Fixed stream version for Java serialization; changing it makes instances serialized under
	 * the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 6421612033459979625L;
	private String AppId;// 商品所属AppID
	private String AppName;// 商品所属App名称
	private int CollectNum;        //商品收藏数    
	private List<MyComAttibutes> ComAttibutes;
	private int CommodityNumber;  // 商品数量
	/**
	 * CommodityStockId, the CommodityStocks list and currentStock each have their own setter and
	 * nothing in this class ties them together, so a caller that changes the selected
	 * specification must update all three itself.
	 */
	private  String CommodityStockId;//当前选中的规格库存Id
	private List<CommodityStocks> CommodityStocks;//多规格下的商品库存表
	private CommodityStocks currentStock ; //当前选中的库存规格
	private Date CurrentTime; // 当前时间
	private String Description;// 正文
	/**
	 * The price methods read -1 as "no discount price"; any other value, including the 0.0 an
	 * unset field holds by default, is formatted and shown as the price.
	 */
	private double DiscountPrice;// 折扣价
	private double Freight;// 运费
	private String FreightTo;         //运费目的地
	
	private boolean HasReview;        //是否有评论  
	private String Id;// 商品ID

	/**
	 * Discount rate kept as text; when DiscountPrice is -1 the price methods pass it, together
	 * with Price, to NumberUtils.getRealPriceForSale.
	 */
	private String Intensity;// 折扣值




	/**
	 * Unlike the other boolean fields, this one is read and written through isSettingNotify and
	 * setSettingNotify rather than the isIs.../setIs... form.
	 */
	private boolean isSettingNotify;
	private boolean IsActiveCrowdfunding;//商品是否参加众筹活动
	private boolean IsCollect;
	private int IsEnableSelfTake;// 商品是否支持上门自取
	private boolean IsSetMulti;  //商品是否做多规格设置
	private int LimitBuyEach;
	private int LimitBuyTotal;
	private String MarketPrice;// 市场价
	private String Name;// 商品名称
	private String OutPromotionId;   //外链活动id
	private String Pic;// 商品图片
	private List<MyPictures> Pictures;// 图片集合
	private int PreselledNum;// 预售虚拟数量
	/**
	 * Kept as text rather than a number; every price method except the DiscountPrice branches
	 * reads it and leaves the parsing to NumberUtils.
	 */
	private String Price;// 原价
	private String PromotionId;// 活动ID 
	private Date PromotionStartTime;// 抢购开始时间
	private Date PromotionEndTime;// 抢购结束时间
	private Date PresellStartTime;//预售开始时间
	private Date PresellEndTime;//预售结束时间
	private int PromotionState;// 抢购状态
	private int PromotionTypeNew;// 活动类型
	private String ReviewNum;
	/**
	 * Boxed Double, so unlike the primitive numeric fields it can be null, and unboxing a null
	 * into a double throws NullPointerException.
	 */
	private Double SharePercent;//商品分享的佣金
	private String ShopCartItemId;    //购物车itemid
	private int State;// 商品状态
	private int Stock;// 商品库存
	private String VideoPicUrl;       //视频imgurl
	private String VideoUrl;// 视频url
   
	private boolean IsDistribute;// 商品是否可分销
	private boolean IsShare;// 商品是否可分享
	private int SurplusLimitBuyTotal;
	
	private List<RelationCommodity> RelationCommoditys;     //联选商品集合
	
	/**
	 * The only source of the rate used by getRealVIPPrice, so it must be set before that method is
	 * called.
	 */
	private VipPromotion VipPromotion;//会员信息
	private DiyGroupPromotion diyGroupPromotion;//动态团信息
	private int Total;

	public List<RelationCommodity> getRelationCommoditys() {
		return RelationCommoditys;
	}

	public void setRelationCommoditys(List<RelationCommodity> relationCommoditys) {
		RelationCommoditys = relationCommoditys;
	}

	public String getVideoPicUrl() {
		return VideoPicUrl;
	}

	public void setVideoPicUrl(String videoPicUrl) {
		VideoPicUrl = videoPicUrl;
	}

	public String getFreightTo() {
		return FreightTo;
	}

	public void setFreightTo(String freightTo) {
		FreightTo = freightTo;
	}

	public double getFreight() {
		return Freight;
	}

	public void setFreight(double freight) {
		Freight = freight;
	}

	public boolean isIsSetMulti() {
		return IsSetMulti;
	}

	public void setIsSetMulti(boolean isSetMulti) {
		IsSetMulti = isSetMulti;
	}

	public List<CommodityStocks> getCommodityStocks() {
		return CommodityStocks;
	}

	public void setCommodityStocks(List<CommodityStocks> commodityStocks) {
		CommodityStocks = commodityStocks;
	}

	public CommodityStocks getCurrentStock() {
		return currentStock;
	}

	public void setCurrentStock(CommodityStocks currentStock) {
		this.currentStock = currentStock;
	}

	public String getCommodityStockId() {
		return CommodityStockId;
	}

	public void setCommodityStockId(String commodityStockId) {
		CommodityStockId = commodityStockId;
	}

	public String getShopCartItemId() {
		return ShopCartItemId;
	}

	public void setShopCartItemId(String shopCartItemId) {
		ShopCartItemId = shopCartItemId;
	}

	public int getCollectNum() {
		return CollectNum;
	}

	public void setCollectNum(int collectNum) {
		CollectNum = collectNum;
	}

	public List<MyComAttibutes> getComAttibutes() {
		return ComAttibutes;
	}

	public void setComAttibutes(List<MyComAttibutes> comAttibutes) {
		ComAttibutes = comAttibutes;
	}

	public int getCommodityNumber() {
		return CommodityNumber;
	}

	public void setCommodityNumber(int commodityNumber) {
		CommodityNumber = commodityNumber;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getIntensity() {
		return Intensity;
	}

	public void setIntensity(String intensity) {
		Intensity = intensity;
	}

	public boolean isIsCollect() {
		return IsCollect;
	}

	public void setIsCollect(boolean isCollect) {
		IsCollect = isCollect;
	}

	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getPic() {
		return Pic;
	}
	public void setPic(String pic) {
		Pic = pic;
	}
	public List<MyPictures> getPictures() {
		return Pictures;
	}
	public void setPictures(List<MyPictures> pictures) {
		Pictures = pictures;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getReviewNum() {
		return ReviewNum;
	}
	public void setReviewNum(String reviewNum) {
		ReviewNum = reviewNum;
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
	
	public int getTotal() {
		return Total;
	}
	public void setTotal(int total) {
		Total = total;
	}
	public String getVideoUrl() {
		return VideoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		VideoUrl = videoUrl;
	}
	
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public boolean isHasReview() {
		return HasReview;
	}
	public void setHasReview(boolean hasReview) {
		HasReview = hasReview;
	}
	public double getDiscountPrice() {
		return DiscountPrice;
	}
	public void setDiscountPrice(double discountPrice) {
		DiscountPrice = discountPrice;
	}
	/**
	 * Picks the price to show. A DiscountPrice other than -1 is formatted directly. Otherwise
	 * Price and Intensity go through NumberUtils.getRealPriceForSale and that result is formatted.
	 * Both branches format with getShowPrice, whereas getRealPriceRemoveZero uses
	 * getShowPriceRemoveZero.
	 */
	public String getRealPrice() {
		String realPriceStr = "";
		if (DiscountPrice != -1) {
			realPriceStr = NumberUtils.getShowPrice(DiscountPrice);
		} else {
			
			double newp = NumberUtils.getRealPriceForSale(Price, Intensity);
			realPriceStr = NumberUtils.getShowPrice(newp);

		}
		
		return realPriceStr;
	}

	/**
	 * 获取会员价
	 * @return
	 */
	public String getRealVIPPrice(){
		// Dereferences VipPromotion without a check, so calling this while it is null throws
		// NullPointerException.
		String strIntensity = getVipPromotion().getIntensity();//折扣
		// Combines Price with the VIP rate only; DiscountPrice and this commodity's own Intensity
		// play no part here.
		double newp = NumberUtils.getRealPriceForSale(Price, strIntensity);
		return NumberUtils.getShowPrice(newp);
	}
	
	/**
	 * Makes the same choice as getRealPrice on the same -1 test, but both branches format through
	 * getShowPriceRemoveZero instead of getShowPrice.
	 */
	public String getRealPriceRemoveZero() {
		String realPriceStr = "";
		if (DiscountPrice != -1) {
			realPriceStr = NumberUtils.getShowPriceRemoveZero(DiscountPrice);
		} else {

			double newp = NumberUtils.getRealPriceForSale(Price, Intensity);
			realPriceStr = NumberUtils.getShowPriceRemoveZero(newp);

		}
		return realPriceStr;
	}
	/**
	 * Formats Price alone and ignores DiscountPrice and Intensity: the String is converted with
	 * NumberUtils.strToDoulbe, then passed to getShowPriceRemoveZero.
	 */
	public String getPriceRemoveZero(){
		String realPriceStr = "";
		
		realPriceStr = NumberUtils.getShowPriceRemoveZero(NumberUtils.strToDoulbe(Price));
		
		return realPriceStr;
	}
	
	/**
	 * 
	 * <br>名字：getRealPriceAfterSubmitorder
	 * <br>说明：提交订单成功后，返回的订单列表，商品真正价格获取
	 * @return
	 */
	public String getRealPriceAfterSubmitorder(){
		// Formats Price as it stands with getShowPrice; no discount price or rate is applied.
		return NumberUtils.getShowPrice(NumberUtils.strToDoulbe(Price));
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
	public int getSurplusLimitBuyTotal() {
		return SurplusLimitBuyTotal;
	}
	public void setSurplusLimitBuyTotal(int surplusLimitBuyTotal) {
		SurplusLimitBuyTotal = surplusLimitBuyTotal;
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
	public int getPromotionState() {
		return PromotionState;
	}
	public void setPromotionState(int promotionState) {
		PromotionState = promotionState;
	}
	public Date getPromotionStartTime() {
		return PromotionStartTime;
	}
	public void setPromotionStartTime(Date promotionStartTime) {
		PromotionStartTime = promotionStartTime;
	}
	public Date getPromotionEndTime() {
		return PromotionEndTime;
	}
	public void setPromotionEndTime(Date promotionEndTime) {
		PromotionEndTime = promotionEndTime;
	}
	public Date getPresellStartTime() {
		return PresellStartTime;
	}
	public void setPresellStartTime(Date presellStartTime) {
		PresellStartTime = presellStartTime;
	}
	public Date getPresellEndTime() {
		return PresellEndTime;
	}
	public void setPresellEndTime(Date presellEndTime) {
		PresellEndTime = presellEndTime;
	}
	public String getMarketPrice() {
		return MarketPrice;
	}
	public void setMarketPrice(String marketPrice) {
		MarketPrice = marketPrice;
	}
	
	public boolean isIsActiveCrowdfunding() {
		return IsActiveCrowdfunding;
	}
	public void setIsActiveCrowdfunding(boolean isActiveCrowdfunding) {
		IsActiveCrowdfunding = isActiveCrowdfunding;
	}
	public int getPreselledNum() {
		return PreselledNum;
	}
	public void setPreselledNum(int preselledNum) {
		PreselledNum = preselledNum;
	}
	public String getPromotionId() {
		return PromotionId;
	}
	public void setPromotionId(String promotionId) {
		PromotionId = promotionId;
	}
	public String getOutPromotionId() {
		return OutPromotionId;
	}
	public void setOutPromotionId(String outPromotionId) {
		OutPromotionId = outPromotionId;
	}	

	public boolean isSettingNotify() {
		return isSettingNotify;
	}
	public void setSettingNotify(boolean isSettingNotify) {
		this.isSettingNotify = isSettingNotify;
	}
	public Date getCurrentTime() {
		return CurrentTime;
	}
	public void setCurrentTime(Date currentTime) {
		CurrentTime = currentTime;
	}
	public int getIsEnableSelfTake() {
		return IsEnableSelfTake;
	}
	public void setIsEnableSelfTake(int isEnableSelfTake) {
		IsEnableSelfTake = isEnableSelfTake;
	}
	public boolean isIsDistribute() {
		return IsDistribute;
	}
	public void setIsDistribute(boolean isDistribute) {
		IsDistribute = isDistribute;
	}
	public boolean isIsShare() {
		return IsShare;
	}
	public void setIsShare(boolean isShare) {
		IsShare = isShare;
	}

	public Double getSharePercent() {
		return SharePercent;
	}

	public void setSharePercent(Double sharePercent) {
		SharePercent = sharePercent;
	}

	public DiyGroupPromotion getDiyGroupPromotion() {
		return diyGroupPromotion;
	}

	public void setDiyGroupPromotion(DiyGroupPromotion diyGroupPromotion) {
		this.diyGroupPromotion = diyGroupPromotion;
	}

	public VipPromotion getVipPromotion() {
		return VipPromotion;
	}

	public void setVipPromotion(VipPromotion vipPromotion) {
		VipPromotion = vipPromotion;
	}

	public int getPromotionTypeNew() {
		return PromotionTypeNew;
	}

	public void setPromotionTypeNew(int promotionTypeNew) {
		PromotionTypeNew = promotionTypeNew;
	}


}
