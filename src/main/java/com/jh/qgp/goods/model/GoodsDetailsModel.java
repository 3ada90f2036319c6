/*
 * Holds the state of one product-detail screen: the loaded GoodsDetailInfo, the GoodsTransInfo it
 * was opened with, the comment list, and the shopper's chosen size, color and quantity.
 * setGoodsDetailInfo syncs CoreApi's server time, restores the reminder flag and then, through
 * initData, fills priceMap, conditionMap and queryIdByMyComAttibutes from the per-SKU stock list.
 * The price, selection and order getters read those maps. Request DTOs for details, comments,
 * cart, reservation and purchase checks are built from this state, and setCompareResultInfo writes
 * a server check back into it, leaving a one-shot verdict for getCompareResultInfo. clearData
 * empties the detail and the maps before another detail is set.
 */
package com.jh.qgp.goods.model;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.dto.AddShopCartRealReqDTO;
import com.jh.qgp.goods.dto.AddShopCartReqDTO;
import com.jh.qgp.goods.dto.CheckAppointDTO;
import com.jh.qgp.goods.dto.CheckAppointReqDTO;
import com.jh.qgp.goods.dto.CheckCommdityDTO;
import com.jh.qgp.goods.dto.CheckCommodityReqDTO;
import com.jh.qgp.goods.dto.CheckPromotionResDTO;
import com.jh.qgp.goods.dto.CommodityStocks;
import com.jh.qgp.goods.dto.CompareRestultInfo;
import com.jh.qgp.goods.dto.ConditionType;
import com.jh.qgp.goods.dto.DiyGroupPromotion;
import com.jh.qgp.goods.dto.GoodsCommentInfo;
import com.jh.qgp.goods.dto.GoodsCommentReqDTO;
import com.jh.qgp.goods.dto.GoodsCommentResDTO;
import com.jh.qgp.goods.dto.GoodsDetailInfo;
import com.jh.qgp.goods.dto.GoodsDetailReqDTO;
import com.jh.qgp.goods.dto.GoodsDetailReqDTOByActId;
import com.jh.qgp.goods.dto.MyComAttibutes;
import com.jh.qgp.goods.dto.MyPictures;
import com.jh.qgp.goods.dto.RelationCommodity;
import com.jh.qgp.goods.dto.SaveAppointDTO;
import com.jh.qgp.goods.dto.SaveAppointReqDTO;
import com.jh.qgp.goods.dto.VipPromotion;
import com.jh.qgp.goods.secondskill.db.SettingNotifyDTO;
import com.jh.qgp.goods.secondskill.db.SettingNotifyDao;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.HttpUtils;
import com.jh.qgp.utils.NumberUtils;
import com.jh.qgp.web.dto.WebGoodsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoodsDetailsModel extends IBaseModel {

	/**
	 * Loaded product detail. It is null until setGoodsDetailInfo runs and again after clearData,
	 * so most getters fall back to null, 0, false or "0" while it is missing.
	 */
	private GoodsDetailInfo goodsDetailInfo;
	/**
	 * Data the screen was opened with. getCommodityId, getGoodsAppId and the detail request
	 * builders fall back to it when the detail has not been loaded.
	 */
	private GoodsTransInfo goodsTransInfo;
	private List<GoodsCommentResDTO> goodsCommentsInfo;
	
	/**
	 * Quantity the shopper picked. It starts at 1 and feeds the cart request, the order info and
	 * the stock comparison in setCompareResultInfo.
	 */
	private int currentGoodsNum = 1;
	
	private int collectLoadState = 0;
	
	/**
	 * Maps a stock id to that stock's old real price, read after initData has run setVIPPrice or
	 * setRealPrice on it. getMinPrice and getMaxPrice scan it to build the SKU price range.
	 */
	private Map<String,Double> priceMap = new HashMap<String,Double>();
	
	private boolean isCurrentComments;
	
	public GoodsTransInfo getGoodsTransInfo() {
		return goodsTransInfo;
	}

	public void setGoodsTransInfo(GoodsTransInfo goodsTransInfo) {
		this.goodsTransInfo = goodsTransInfo;
	}

	public String getTitle(){
		// Falls back to the fixed title "商品详情" (product details) when there is no detail or no
		// name.
		if(goodsDetailInfo == null || TextUtils.isEmpty(goodsDetailInfo.getName())){
			return "商品详情";
		}
		return goodsDetailInfo.getName();
	}
	
	public GoodsDetailInfo getGoodsDetailInfo() {
		return goodsDetailInfo;
	}

	/**
	 * The server time is synced before anything else so that the countdown getters measure against
	 * it. The reminder flag is looked up by outPromotionId in SettingNotifyDao. initData must run
	 * after the field is assigned because it reads goodsDetailInfo.
	 */
	public void setGoodsDetailInfo(GoodsDetailInfo goodsDetailInfo) {
		if(goodsDetailInfo!=null){
			if(goodsDetailInfo.getCurrentTime()!=null){
				CoreApi.getInstance().setServerTime(goodsDetailInfo.getCurrentTime().getTime());
			}
			//是否设置过提醒
			goodsDetailInfo.setSettingNotify(SettingNotifyDao.getInstance().hasSetNotify(goodsDetailInfo.getOutPromotionId()));
		}
		this.goodsDetailInfo = goodsDetailInfo;
		initData(); 
	}
	
	/**
	 * Maps each attribute name to its distinct values in order of first appearance, for example
	 * "color" to [red, blue]. It is filled by initConditionMap or handleAttribute.
	 */
	Map<String,List<String>> conditionMap = new HashMap<String, List<String>>();
	/**
	 * The key is a SKU's first attribute value joined to its second, for example "red" plus "M"
	 * gives "redM". getCurrentSelectedAttrValue and the price-by-size and price-by-color lookups
	 * read it.
	 */
	Map<String ,CommodityStocks> queryIdByMyComAttibutes = new HashMap<String, CommodityStocks>();
	
	/**
	 * With no stock list, only the goods-level attribute values are gathered. With stocks, each
	 * stock gets its display price (VIP or ordinary), its price goes into priceMap and its
	 * attributes go into both maps. The pass runs only while priceMap is empty, so setting another
	 * detail before clearData leaves the maps as they were.
	 */
	private void initData(){
		if(DataUtils.isListEmpty(goodsDetailInfo.getCommodityStocks())){
			handleAttribute();
		}else{
			if(priceMap.size() == 0){
				for(CommodityStocks commodityStocks:goodsDetailInfo.getCommodityStocks()){
					if(isVIP()){//VIP商品特卖
						commodityStocks.setVIPPrice(goodsDetailInfo.getVipPromotion().getIntensity());
						priceMap.put(commodityStocks.getId(), commodityStocks.getOldRealPrice());
					}else{
						commodityStocks.setRealPrice(goodsDetailInfo.getDiscountPrice(),goodsDetailInfo.getIntensity());
						priceMap.put(commodityStocks.getId(), commodityStocks.getOldRealPrice());
					}
					initConditionMap(commodityStocks);
				}
			}
		}
	}
	
	/**
	 * True only when the VIP promotion is active, the promotion type is 9999 and the user is
	 * flagged VIP. It calls getVipPromotion() without a null check, so the detail must carry a VIP
	 * promotion.
	 */
	private boolean isVIP(){
		if(getVipPromotion().getIsVipActive()&&getGoodsDetailInfo().getPromotionTypeNew()==9999&& getVipPromotion().getIsVip()){
			return true;
		}
		return false;
	}
	
	public List<MyPictures> getPictures(){
		return goodsDetailInfo != null ? goodsDetailInfo.getPictures() : null;
	}
	
	public String getCurrentAddress(){
		// Uses the detail's freight destination when it is present, and CoreApi's current address
		// otherwise.
		if(goodsDetailInfo!=null&&!TextUtils.isEmpty(goodsDetailInfo.getFreightTo())){
			return goodsDetailInfo.getFreightTo();
		}
		return CoreApi.getInstance().getCurrentAdress();
	}
	
	public String getfreightPrice(){
		return goodsDetailInfo!=null&&goodsDetailInfo.getFreight()!=0 ? ""+goodsDetailInfo.getFreight() : "0";
	}
	
	public String getGoodsTotal(){
		return goodsDetailInfo!=null&&goodsDetailInfo.getTotal()!=0 ? ""+goodsDetailInfo.getTotal() : "0";
	}
	
	/**
	 * maxbuy starts at -1 and becomes the stock from the last purchase check. While it is
	 * negative, the per-user limit applies, capped by getStock(), and a limit of 0 or less counts
	 * as no limit. Examples: limit 5 with stock 3 gives 3, limit 2 with stock 3 gives 2, and after
	 * a check returned 4 the result is 4.
	 */
	public int getCheckStock(){
		int checkStock = maxbuy ;
		
		if(maxbuy<0){
			checkStock = goodsDetailInfo.getLimitBuyEach();
			if(checkStock <= 0 || checkStock >= getStock()){
				checkStock = getStock();
			}
		}
		return checkStock;
	}
	
	/**
	 * When a total limit is set, the available amount is limitBuyTotal minus surplusLimitBuyTotal,
	 * clamped to the range 0 to the detail's stock. Examples with stock 100: limit 10 and surplus
	 * 3 give 7, surplus 12 gives 0, and limit 0 gives 100. The result is 0 without a detail or
	 * with zero stock.
	 */
	public int getStock(){
		int stock = 0 ;
		if(goodsDetailInfo!=null&&goodsDetailInfo.getStock()!=0){
			stock = goodsDetailInfo.getStock() ;
			int limitBuyTotal = goodsDetailInfo.getLimitBuyTotal();
			int surplusLimitBuyTotal = goodsDetailInfo.getSurplusLimitBuyTotal();
			
			if(limitBuyTotal > 0){
				stock = limitBuyTotal - surplusLimitBuyTotal ;
				if(stock < 0){
					stock = 0 ;
				}
				if(stock >= goodsDetailInfo.getStock()){
					stock = goodsDetailInfo.getStock();
				}
				
			}else{
				stock = goodsDetailInfo.getStock();
			}
		}
		return stock;
	}
	
	public String getGoodsDetailWebUrl(){
		// The URL is HttpUtils' base web URL with the commodity id appended directly.
		return goodsDetailInfo!=null ? HttpUtils.getGoodsInfoWebUrl()+goodsDetailInfo.getId() : null ;
	}
	
	public String getCommodityId(){
		if(goodsDetailInfo!=null&&goodsDetailInfo.getId()!=null){
			return goodsDetailInfo.getId();
		}else if(goodsTransInfo!=null&&goodsTransInfo.getCommodityId()!=null){
			return goodsTransInfo.getCommodityId();
		}
		return null ;
	}
	
	public String getCommentNum(){
		return goodsDetailInfo!=null ? goodsDetailInfo.getReviewNum() : "0";
	}
	
	public String getGoodsAppId(){
		// The detail's app id comes first. The trans info's app id is used only when it is
		// non-empty and differs from the fixed literal compared below. Otherwise the result is
		// null.
		if(goodsDetailInfo!=null&&!TextUtils.isEmpty(goodsDetailInfo.getAppId())){
			return goodsDetailInfo.getAppId();
		}else if (goodsTransInfo!=null&&!TextUtils.isEmpty(goodsTransInfo.getCommodityAppId())&&!"00000000-0000-0000-0000-000000000000".equals(goodsTransInfo.getCommodityAppId())){
			return goodsTransInfo.getCommodityAppId() ;
		}
		return null ;
	}
	
	public List<RelationCommodity> getRelationCommoditys(){      
		return goodsDetailInfo!=null ? goodsDetailInfo.getRelationCommoditys() : null ;
	}
	
	public boolean isActIdGoods(){
		// True when the screen was opened with an activity id but no commodity id, so the product
		// can only be identified by that activity id.
		return goodsTransInfo!=null&&!TextUtils.isEmpty(goodsTransInfo.getActId())&&TextUtils.isEmpty(goodsTransInfo.getCommodityId());
	}
	
	public int getPromotionType(){
		return goodsDetailInfo!=null ? goodsDetailInfo.getPromotionTypeNew() : 0 ;
	}
	
	public int getPromotionState(){
		return goodsDetailInfo!=null ? goodsDetailInfo.getPromotionState() : 0 ;
	}
	
	public String getSharePic(){
		return goodsDetailInfo!=null ? goodsDetailInfo.getPic() : null ;
	}
	
	public String getNewPrice(){
		// The promotion type selects the text. Type 0 shows the real price once the promotion
		// state is 3, and otherwise shows the formatted SKU price when stocks exist. Types 1 to 3
		// always show the real price. Type 9999 shows the SKU price when stocks exist. Any other
		// type gives "". Every non-empty result carries the ￥ prefix.
		String newPrice = "" ;
		if(goodsDetailInfo!=null){
			switch (getPromotionType()) {
			case 0:
				if(3==getPromotionState()){
					newPrice = "￥"+goodsDetailInfo.getRealPrice() ;
				}else{
					if(!DataUtils.isListEmpty(goodsDetailInfo.getCommodityStocks())){
						newPrice = getShowGoodsPriceNew();
					}else{
						newPrice = "￥"+goodsDetailInfo.getRealPrice() ;
					}
				}
				break;
			case 1:
			case 2:
			case 3:
				newPrice = "￥"+goodsDetailInfo.getRealPrice() ;
				break;
			case 9999:
				if(!DataUtils.isListEmpty(goodsDetailInfo.getCommodityStocks())){
					newPrice = getShowGoodsPriceNew();
				}else{
					newPrice = "￥"+goodsDetailInfo.getRealPrice() ;
				}
				break;

			default:
				break;
			}
		}
		return newPrice ;
	}
	
	private void initConditionMap(CommodityStocks commodityStocksItem ){
		// Handles one SKU. The first attribute value becomes condition1 and the second becomes
		// condition2; any further attributes only feed conditionMap. Example: SKUs (color red,
		// size M) and (color red, size L) give color → [red], size → [M, L] and the keys "redM"
		// and "redL".
		List<MyComAttibutes> comAttrList = commodityStocksItem.getComAttribute();
		ConditionType conditionType = new ConditionType();
		
		for (int j = 0; j < comAttrList.size(); j++) {
			MyComAttibutes myComAttibutes = comAttrList.get(j);
			String key = myComAttibutes.getAttribute();
			String sec = myComAttibutes.getSecondAttribute();
			/**
			 * 设置当前条件为condition1和condition2
			 */
			if (j == 0) {
				conditionType.condition1 = sec;
			}
			if (j == 1) {
				conditionType.condition2 = sec;
			}
			// A new name is stored with a null list, so the loop below creates the list when the
			// first non-empty value arrives.
			if (!conditionMap.containsKey(key)) {
				conditionMap.put(key, null);
			}
			Set<String> keys = conditionMap.keySet();
			for (String string : keys) {
				List<String> colorList = new ArrayList<String>();
				// Only the entry for the current attribute name changes. Empty values are never
				// recorded, and a value already in the list is not added again.
				if (string.equals(key)) {
					if (!TextUtils.isEmpty(sec)) {
						if (!colorList.contains(sec)) {
							colorList.add(sec);
							if (conditionMap.get(string) != null) {
								if (!conditionMap.get(string).contains(sec)) {
									conditionMap.get(string).addAll(colorList);
								}
							} else {
								if (conditionMap.get(string) == null) {
									conditionMap.put(string, colorList);
								}
							}
						}
					}
				}
			}
		}
		// A later SKU with the same pair of values replaces the earlier one under the same key.
		queryIdByMyComAttibutes.put(conditionType.condition1
				+ conditionType.condition2, commodityStocksItem);
	}
	
	private void handleAttribute() {
		// Gathers values in the same way as initConditionMap, but from the goods-level attribute
		// list. Only conditionMap is filled; nothing is written to queryIdByMyComAttibutes, so
		// selection lookups find no SKU.
		List<MyComAttibutes> ms =  goodsDetailInfo.getComAttibutes();
		if(ms == null|| ms.size() ==0){
			return;
		}
		for (int j = 0; j < ms.size(); j++) {
			MyComAttibutes myComAttibutes = ms.get(j);
			ConditionType type = new ConditionType();
			String key = myComAttibutes.getAttribute();
			String sec = myComAttibutes.getSecondAttribute();
			/**
			 * 设置当前条件为condition1和condition2
			 */
			if (j == 0) {
				type.condition1 = sec;
			}
			if (j == 1) {
				type.condition2 = sec;
			}
			if (!conditionMap.containsKey(key)) {
				conditionMap.put(key, null);
			}
			Set<String> keys = conditionMap.keySet();
			for (String string : keys) {
				List<String> colorList = new ArrayList<String>();
				if (string.equals(key)) {
					if (!TextUtils.isEmpty(sec)) {
						if (!colorList.contains(sec)) {
							colorList.add(sec);
							if (conditionMap.get(string) != null) {
								if (!conditionMap.get(string).contains(sec)) {
									conditionMap.get(string).addAll(colorList);
								}
							} else {
								if (conditionMap.get(string) == null) {
									conditionMap.put(string, colorList);
								}
							}
						}
					}
				}
			}
		}
	}
	
	public String getOldPrice() {
		// The promotion type selects the text. Types 0 and 9999 use getMarketPriceShow. Types 1 to
		// 3 use the detail price, switching to the market price when there is no discount price
		// (-1) and the intensity parses to 0 or 10. Any other type gives "".
		String oldPrice = "" ;
		if(goodsDetailInfo!=null){
			switch (getPromotionType()) {
			case 0:
				oldPrice = getMarketPriceShow();
				break;
			case 1:
			case 2:
			case 3:
				String marketPriceAll = goodsDetailInfo
						.getMarketPrice();
				oldPrice = goodsDetailInfo.getPrice();
				if (goodsDetailInfo.getDiscountPrice() == -1) {
					String goodsIntensity = goodsDetailInfo
							.getIntensity();
					double saleNum = NumberUtils.strToDoulbe(goodsIntensity);
					if (saleNum == 0 || saleNum == 10) {
						oldPrice = marketPriceAll;
					}
				}
				break;
			case 9999:
				oldPrice = getMarketPriceShow();
				break;
			default:
				break;
			}
		}
		return oldPrice ; 
	}
	
	public boolean isCrowdfunding(){
		return goodsDetailInfo!=null ? goodsDetailInfo.isIsActiveCrowdfunding() : false ;
	}
	
	public boolean isHasCollect(){  
		return goodsDetailInfo!=null ? goodsDetailInfo.isIsCollect() : false ;
	}
	
	public void setCollectSuccess(boolean isCollect){  
		if(goodsDetailInfo!=null){
			goodsDetailInfo.setIsCollect(isCollect);
		}
	}

	public int getCollectLoadState() {
		return collectLoadState;
	}

	public void setCollectLoadState(int collectLoadState) {
		this.collectLoadState = collectLoadState;
	}

	public List<GoodsCommentResDTO> getGoodsCommentsInfo() {
		return goodsCommentsInfo;
	}

	public void setGoodsCommentsInfo(List<GoodsCommentResDTO> goodsCommentsInfo) {
		// Whether more pages exist is recomputed against a page size of 10, the same size
		// getGoodsCommentReqDTO requests. A null page leaves the stored list as it is but makes
		// sure the list exists.
		if(goodsCommentsInfo!=null){
			isHasLoadDown = DataUtils.checkHasLoadDown(10, goodsCommentsInfo);
		}
		if(this.goodsCommentsInfo == null){
			this.goodsCommentsInfo = new ArrayList<GoodsCommentResDTO>() ;
		}
		if(goodsCommentsInfo == null){
			return;
		}
		// In DOWN_LOAD mode, reviews already held (matched by equals) are removed first and the
		// page is then appended, so a repeated page adds no duplicates. Any other mode replaces
		// the list.
		if(ActionModeEnum.DOWN_LOAD.equals(currentCommentmode)){
			for(GoodsCommentResDTO dto : goodsCommentsInfo){
				if(this.goodsCommentsInfo.contains(dto)){
					this.goodsCommentsInfo.remove(dto);
				}
			}
			this.goodsCommentsInfo.addAll(goodsCommentsInfo);
		}else{
			this.goodsCommentsInfo.clear();
			this.goodsCommentsInfo.addAll(goodsCommentsInfo);
		}
	}

	/**
	 * Callers set this before building the comment request and before storing the response,
	 * because both methods branch on DOWN_LOAD.
	 */
	private ActionModeEnum currentCommentmode;
	private int commentLoadState = 0;
	private boolean isHasLoadDown = true;
	
	public ActionModeEnum getCurrentCommentmode() {
		return currentCommentmode;
	}

	public void setCurrentCommentmode(ActionModeEnum currentCommentmode) {
		this.currentCommentmode = currentCommentmode;
	}
	
	public int getCommentLoadState() {
		return commentLoadState;
	}

	public void setCommentLoadState(int commentLoadState) {
		this.commentLoadState = commentLoadState;
	}
	
	public void setHasLoadDown(boolean isHasLoadDown) {
		this.isHasLoadDown = isHasLoadDown;
	}

	public boolean getHasLoadDown(){
		return isHasLoadDown;
	}
	
	public boolean getGoodsDetals(){
		// True only when the trans info's comefrom equals "goodsdetail".
		return goodsTransInfo!=null ? "goodsdetail".equals(goodsTransInfo.getComefrom()) : false;
	}
	
	private String getShowGoodsPriceNew() {
		// Reads the goods-level attributes. A single distinct attribute name, or no attributes at
		// all, shows one price: the discount price when positive, else the real price. With two or
		// more names, a positive discount price still wins; otherwise the range comes from
		// priceMap. For example, 12 and 15 give "￥" + min + "-" + max, and equal ends collapse to
		// one value.
		String shwoPriceStr;
		if (goodsDetailInfo.getComAttibutes() != null && goodsDetailInfo.getComAttibutes().size() > 0) {
			List<String> attrList = new ArrayList<String>();
			for (int i = 0; i < goodsDetailInfo.getComAttibutes().size(); i++) {
				MyComAttibutes comAttibutes = goodsDetailInfo.getComAttibutes().get(i);
				if (!attrList.contains(comAttibutes.getAttribute())) {
					attrList.add(comAttibutes.getAttribute());
				}
			}
			if (attrList.size() == 1) {
				if (goodsDetailInfo.getDiscountPrice() > 0) {
					shwoPriceStr = "￥" + goodsDetailInfo.getDiscountPrice();
				} else {
					shwoPriceStr = "￥" + goodsDetailInfo.getRealPrice();
				}
			} else if (goodsDetailInfo.getDiscountPrice() > 0) {
				shwoPriceStr = "￥" + goodsDetailInfo.getDiscountPrice();
			} else {
				if (getMinPrice().equals(getMaxPrice())) {
					shwoPriceStr = "￥" + getMinPrice();
				} else {
					shwoPriceStr = "￥" + getMinPrice() + "-" + getMaxPrice();
				}
			}
			
		} else {
			if (goodsDetailInfo.getDiscountPrice() > 0) {
				shwoPriceStr = "￥" + goodsDetailInfo.getDiscountPrice();
			} else {
				shwoPriceStr = "￥" + goodsDetailInfo.getRealPrice();
			}
		}
		return shwoPriceStr;
	}

	/**
	 * 最大值
	 * 
	 * @return
	 */
	private String getMaxPrice() {
		// The first entry seeds the maximum, so an empty priceMap formats 0.
		double maxPrice = 0;
		boolean first = true;
		Set<String> keys = priceMap.keySet();
		for(String key:keys){
			if(first==true){
				maxPrice = priceMap.get(key);
				first = false;
				continue;
			}
			double price = priceMap.get(key);
			if(price>=maxPrice){
				maxPrice = price;
			}
		}
		return NumberUtils.getShowPrice(maxPrice);
	}
	
	/**
	 * 最小值
	 * 
	 * @return
	 */
	private String getMinPrice() {
		// The first entry seeds the minimum, so an empty priceMap formats 0.
		double minPrice = 0;
		boolean first = true;
		Set<String> keys = priceMap.keySet();
		for(String key:keys){
			if(first==true){
				minPrice = priceMap.get(key);
				first = false;
				continue;
			}
			double price = priceMap.get(key);
			if(price<=minPrice){
				minPrice = price;
			}
		}
		return NumberUtils.getShowPrice(minPrice);
	}
	
	/**
	 * Lower and upper bounds accumulated by setIntervalPrice and read by getMarketPriceShow.
	 */
	private double maxMacketPrice ;
	private double minMacketPrice ;
	
	private String getMarketPriceShow(){
		// Chooses one price per SKU. When a discount price is set (not -1), the SKU price is used;
		// otherwise the SKU market price is used when the intensity is 0 or 10, and the SKU price
		// otherwise.
		String marketPriceShow = null;
		String marketPriceAll = goodsDetailInfo.getMarketPrice();
		List<CommodityStocks> commodityStocksList = goodsDetailInfo.getCommodityStocks();
		if (commodityStocksList != null) {
			for (CommodityStocks commodityStocks : commodityStocksList) {
				double priceStock = commodityStocks.getPrice();
				double macketPriceStock = commodityStocks.getMarketPrice();
				if (goodsDetailInfo.getDiscountPrice() != -1) {
					setIntervalPrice(priceStock);
				} else {
					String goodsIntensity = goodsDetailInfo
							.getIntensity();
					double saleNum = NumberUtils
							.strToDoulbe(goodsIntensity);
					if (saleNum == 0 || saleNum == 10) {
						setIntervalPrice(macketPriceStock);
					} else {
						setIntervalPrice(priceStock);
					}
				}
			}
		}
		// A maximum of 0 means no SKU bound was found, so the goods-level price or market price is
		// used under the same intensity rule. Otherwise the result is one value, or "min-max" as
		// in 20 and 50 giving getShowPrice(20) + "-" + getShowPrice(50). The result has no ￥
		// prefix.
		if (maxMacketPrice == 0) {
			if (goodsDetailInfo.getDiscountPrice() != -1) {
				marketPriceShow = goodsDetailInfo.getPrice();
			} else {
				String goodsIntensity = goodsDetailInfo
						.getIntensity();
				double saleNum = NumberUtils
						.strToDoulbe(goodsIntensity);
				if (saleNum == 0 || saleNum == 10) {
					marketPriceShow = marketPriceAll;
				} else {
					marketPriceShow = goodsDetailInfo.getPrice();
				}
			}
		} else if (maxMacketPrice > 0) {
			if (maxMacketPrice == minMacketPrice) {
				marketPriceShow = NumberUtils.getShowPrice(maxMacketPrice);
			} else {
				marketPriceShow = NumberUtils
						.getShowPrice(minMacketPrice)
						+ "-"
						+ NumberUtils.getShowPrice(maxMacketPrice);
			}
		}
		return marketPriceShow;
	}
	
	private void setIntervalPrice(double price) {
		// A minimum of 0 counts as unset, so the first price seeds it. Example: prices 30, 20, 50
		// move the minimum 30 → 20 and the maximum 30 → 50.
		if (minMacketPrice == 0) {
			minMacketPrice = price;
		}
		if (price <= minMacketPrice) {
			minMacketPrice = price;
		}
		if (maxMacketPrice <= price)
			maxMacketPrice = price;
	}
	
	
	private int currentPopType;

	private String currentSize;
	private String currentColor;
	/**
	 * intensity, memberNum and vipPrice are scratch values overwritten on each call to getVIPPrice
	 * or setMemberPrice.
	 */
	private String intensity;
	private double memberNum;
	private String vipPrice;

	/**
	 * Stays at -1 until setCompareResultInfo receives a check result. getCheckStock treats a
	 * negative value as "no check yet".
	 */
	private int maxbuy=-1 ;
	
	public int getCurrentPopType() {
		return currentPopType;
	}

	public void setCurrentPopType(int currentPopType) {
		this.currentPopType = currentPopType;
	}
	
	public Map<String, List<String>> getConditonMap() {
		return conditionMap;
	}

	public CommodityStocks getCurrentSelectedAttrValue() {
		// Tries the size alone, then the color alone, then color + size, then size + color, and
		// takes the first key present. Keys are built in initConditionMap from attribute values;
		// for example, color "red" and size "M" match "redM" on the third try. Returns null when
		// nothing matches or before any stocks are loaded.
		CommodityStocks commodityStocks = null;
		if (queryIdByMyComAttibutes.containsKey(currentSize)) {
			commodityStocks = queryIdByMyComAttibutes.get(currentSize);
		} else if (queryIdByMyComAttibutes.containsKey(currentColor)) {
			commodityStocks = queryIdByMyComAttibutes.get(currentColor);
		} else if (queryIdByMyComAttibutes
				.containsKey(currentColor + currentSize)) {
			commodityStocks = queryIdByMyComAttibutes.get(currentColor
					+ currentSize);
		} else if (queryIdByMyComAttibutes
				.containsKey(currentSize + currentColor)) {
			commodityStocks = queryIdByMyComAttibutes.get(currentSize
					+ currentColor);
		}
		return commodityStocks;
	}
	
	public void setCurrentSize(String size) {
		this.currentSize = size;
	}

	public String getCurrentSize() {
		return this.currentSize;
	}

	public void setCurrentColor(String color) {
		this.currentColor = color;
	}

	public String getCurrentColor() {
		return this.currentColor;
	}
	
	public int getCurrentGoodsNum() {
		return currentGoodsNum;
	}
	public void setCurrentGoodsNum(int currentGoodsNum) {
		this.currentGoodsNum = currentGoodsNum;
	}
	
	public List<CommodityStocks> getCommodityStocks(){
		return goodsDetailInfo!=null ? goodsDetailInfo.getCommodityStocks() : null ;
	}
	
	public double getPriceBySize(){
		// Gives 0 when the current size alone is not a key.
		double price = 0 ;
		if (queryIdByMyComAttibutes.containsKey(currentSize)) {
			CommodityStocks commodityStocks = queryIdByMyComAttibutes.get(currentSize);
			price = commodityStocks.getRealPrice();
		}
		return price ;
	}
	
	public double getPriceByColor(){
		// Gives 0 when the current color alone is not a key.
		double price = 0 ;

		if (queryIdByMyComAttibutes.containsKey(currentColor)) {
			CommodityStocks commodityStocks = queryIdByMyComAttibutes.get(currentColor);
			price = commodityStocks.getRealPrice();
		}
		return price ;
	}
	
	/**
	 * 当前的实际价格
	 * @return
	 */
	public String getRealPrice(){
		return goodsDetailInfo!=null ? goodsDetailInfo.getRealPrice() : null ;
	}
	
	public String getVIPPrice() {
		// An intensity of 0 or 10 leaves the detail price unchanged. Any other intensity passes
		// the price and intensity to NumberUtils.getRealPriceForSale and formats the result. It
		// calls getVipPromotion() without a null check.
		intensity =getVipPromotion().getIntensity();
		memberNum = NumberUtils.strToDoulbe(intensity);
		vipPrice = getPrice();
		String showVIPPrice;
		if (memberNum == 0 || memberNum == 10) {
			showVIPPrice = vipPrice;
		} else {
			double newp = NumberUtils.getRealPriceForSale(vipPrice,
					intensity);
			showVIPPrice = NumberUtils.getShowPrice(newp);
		}
		return showVIPPrice;
	}
	
	private String getGoodsSizeAndColor(){
		// Empty parts become the literal "null", so size "M" with no color gives "M,null". The
		// result is sent as sizeAndColorId in the cart request.
		return (TextUtils.isEmpty(currentSize)?"null":currentSize)+","+(TextUtils.isEmpty(currentColor)?"null":currentColor) ;
	}
	
	public int getGoodsState(){
		return goodsDetailInfo!=null ? goodsDetailInfo.getState() : 0 ;
	}
	
	public AddShopCartReqDTO getAddShopCartReqDTO(){
		// Fills one cart item: the product's app id, the host app id from AppSystem, the current
		// user, the commodity id, the quantity as a string and the size/color string.
		AddShopCartReqDTO reqdto = new AddShopCartReqDTO();
		
		AddShopCartRealReqDTO reqRealDTO = new AddShopCartRealReqDTO();
		
		reqRealDTO.setAppId(getGoodsAppId());
		reqRealDTO.setEsAppId(AppSystem.getInstance().getAppId());
		reqRealDTO.setUserId(ContextDTO.getCurrentUserId());
		reqRealDTO.setCommodityId(getCommodityId());
		reqRealDTO.setCommodityNumber(""+currentGoodsNum);
		reqRealDTO.setSizeAndColorId(getGoodsSizeAndColor());
		
		reqdto.setSscDto(reqRealDTO);
		return reqdto;
	}
	
	public GoodsCommentReqDTO getGoodsCommentReqDTO(){
		// Requests 10 reviews. In DOWN_LOAD mode the request continues after the last held review,
		// using its id and time, so at least one review must be held in that mode.
		GoodsCommentReqDTO reqDto = new GoodsCommentReqDTO();
		GoodsCommentInfo reqInfo = new GoodsCommentInfo();
		reqInfo.setCommodityId(getCommodityId());
		reqInfo.setPageSize(10);
		if(ActionModeEnum.DOWN_LOAD.equals(currentCommentmode)){
			GoodsCommentResDTO dto = goodsCommentsInfo.get(goodsCommentsInfo.size()-1);
			reqInfo.setLastReviewId(dto.getReviewId());
			reqInfo.setLastReviewTime(dto.getSubTime());
		}
		reqDto.setSearch(reqInfo);
		return reqDto;
	}
	
	public CheckAppointReqDTO getCheckAppointReqDTO(){
		// The reservation check is keyed by the detail's outPromotionId through getActId, together
		// with the current user.
		CheckAppointReqDTO reqdto = new CheckAppointReqDTO();
		CheckAppointDTO dto = new CheckAppointDTO();
		dto.setPresellComdtyId(getActId());
		dto.setUserId(ContextDTO.getCurrentUserId());
		reqdto.setDto(dto);
		return reqdto;
	}
	
	public CheckCommodityReqDTO getCheckGoodsInfoReqDTO(){
		// Builds a one-item check list. The SKU stock id is added only when the current selection
		// resolves to a SKU. The result is null without a detail.
		CheckCommodityReqDTO reqdto = null;
		if(goodsDetailInfo!=null){
			reqdto = new CheckCommodityReqDTO();
			reqdto.setUserID(ContextDTO.getCurrentUserId());
			List<CheckCommdityDTO> checkCommdityList = new ArrayList<CheckCommdityDTO>();
			CheckCommdityDTO checkdto = new CheckCommdityDTO();
			checkdto.setCommodityId(goodsDetailInfo.getId());
			if(getCurrentSelectedAttrValue()!=null){
				CommodityStocks currentStock = getCurrentSelectedAttrValue();
				checkdto.setCommodityStockId(currentStock.getId());
			}
			checkdto.setOutPrommotionId(goodsDetailInfo.getOutPromotionId());
			checkCommdityList.add(checkdto);
			reqdto.setCommodityIdsList(checkCommdityList);
		}
		
		return reqdto;
	}
	
	public SaveAppointReqDTO getSaveAppointReqDTO(){
		// Uses the same promotion id and user as the check request, plus a reminder source of 0
		// and the host app id.
		SaveAppointReqDTO reqdto = new SaveAppointReqDTO();
		SaveAppointDTO dto = new SaveAppointDTO();
		dto.setPresellComdtyId(getActId());
		dto.setUserId(ContextDTO.getCurrentUserId());
		dto.setBizRemindSource(0);
		dto.setAppId(AppSystem.getInstance().getAppId());
		reqdto.setDto(dto);
		return reqdto;
	}
	
	public GoodsDetailReqDTO getGoodsDetailReqDTO(){
		// Built only from the trans info: its commodity id and activity id, the host app id, the
		// current address and the user.
		return goodsTransInfo!=null ? (new GoodsDetailReqDTO(goodsTransInfo.getCommodityId() , AppSystem.getInstance().getAppId(), CoreApi.getInstance().getCurrentAdress(), goodsTransInfo.getActId(),ContextDTO.getCurrentUserId())) : null;
	}
	
	public GoodsDetailReqDTO getGoodsDetailReqDTONew(){
		// Prefers the loaded detail, passing its id with outPromotionId in the activity slot. It
		// falls back to the trans info's commodity id and activity id, and returns null when
		// neither is present.
		return goodsDetailInfo!=null ? 
				(new GoodsDetailReqDTO(goodsDetailInfo.getId() , AppSystem.getInstance().getAppId(), CoreApi.getInstance().getCurrentAdress(), goodsDetailInfo.getOutPromotionId(),ContextDTO.getCurrentUserId())) 
				: goodsTransInfo!=null ? (new GoodsDetailReqDTO(goodsTransInfo.getCommodityId() , AppSystem.getInstance().getAppId(), CoreApi.getInstance().getCurrentAdress(), goodsTransInfo.getActId(),ContextDTO.getCurrentUserId())) : null;
	}
	
	public GoodsDetailReqDTOByActId getGoodsDetailReqDTOByActId(){
		// Logged-in users get the constructor that takes the user id. Both branches pass the
		// activity id twice and then add CoreApi's city code as the area code. The result is null
		// without trans info.
		GoodsDetailReqDTOByActId reqDTO = null;
		if (goodsTransInfo != null) {
			if(ILoginService.getIntance().isUserLogin()){
				reqDTO = new GoodsDetailReqDTOByActId (ContextDTO.getCurrentUserId(), goodsTransInfo.getActId(), AppSystem.getInstance().getAppId(), CoreApi.getInstance().getCurrentAdress(),goodsTransInfo.getActId());
			}else{
				reqDTO = new GoodsDetailReqDTOByActId ( goodsTransInfo.getActId(), AppSystem.getInstance().getAppId(), CoreApi.getInstance().getCurrentAdress(),goodsTransInfo.getActId());
			}
			reqDTO.setAreaCode(CoreApi.getInstance().getCityCode());
		}
		return reqDTO;
	}
	
	public String getAppointHumanNum(){
		int num = 0 ;
		if(goodsDetailInfo!=null){
			num = goodsDetailInfo.getPreselledNum();
		}
		return ""+num ;
	}
	
	public void changedAppointStateNext(){
		// Moves the reservation flow one step forward, 1 → 2 → 3 → 4. States 0 and 4 are left
		// unchanged.
		if(goodsDetailInfo!=null){
			int goodsstate = goodsDetailInfo.getPromotionState();
			if(1 == goodsstate||2 == goodsstate||3 == goodsstate){
				goodsDetailInfo.setPromotionState(goodsstate+1);
			}
		}
	}
	
	public void changedSecondKillStateNext(){
		// The flash-sale flow has no reservation step, so only 2 → 3 and 3 → 4 advance.
		if(goodsDetailInfo!=null){
			int goodsstate = goodsDetailInfo.getPromotionState();
			if(2 == goodsstate||3 == goodsstate){
				goodsDetailInfo.setPromotionState(goodsstate+1);
			}
		}
	}
	
	public String getAppointInfo(){
		String appointState = "" ;
		if(goodsDetailInfo!=null){
			int goodsstate = goodsDetailInfo.getPromotionState();
			// Labels: 0 not started yet, 1 until reservation ends, 2 until the sale starts, 3
			// until the sale ends, 4 ended. Any other state gives "".
			switch (goodsstate) {
			case 0:
				appointState = "活动暂未开始";
				break;
			case 1:
				appointState = "距预约结束";
				break;
			case 2:
				appointState = "距抢购开始";
				break;
			case 3:
				appointState = "距抢购结束";
				break;
			case 4:
				appointState = "活动已结束";
				break;
			default:
				break;
			}
		}
		return appointState ;
	}
	
	public boolean isCurrentDateValidityByAppoint(){
		if(goodsDetailInfo!=null){
			int goodsstate = goodsDetailInfo.getPromotionState();
			// True for states 1 to 3, the phases that show a countdown.
			if(1 == goodsstate||2 == goodsstate||3 == goodsstate){
				return true;
			}
		}
		return false ;
	}
	
	public long getEndTimeByAppoint(boolean isfirst){
		// With isfirst, returns the milliseconds from CoreApi's server time to the end of the
		// current phase: presell end for state 1, promotion start for 2 and promotion end for 3.
		// Without it, returns the whole length of the phase: presell end to start for 2 and start
		// to end for 3, with 0 for state 1. Example: state 3 with start 1,000,000 and end
		// 8,200,000 and isfirst false gives 7,200,000. A missing timestamp throws inside the try,
		// and 0 is returned.
		long endtime = 0 ;
		try {
			if(goodsDetailInfo!=null){
				int goodsstate = goodsDetailInfo.getPromotionState();
				if(isfirst){
					switch (goodsstate) {
					case 0:
						endtime = 0 ; 
						break;
					case 1:
						endtime = goodsDetailInfo.getPresellEndTime().getTime()-CoreApi.getInstance().getServerTime();
						break;
					case 2:
						endtime = goodsDetailInfo.getPromotionStartTime().getTime()-CoreApi.getInstance().getServerTime();
						break;
					case 3:
						endtime = goodsDetailInfo.getPromotionEndTime().getTime()-CoreApi.getInstance().getServerTime();
						break;
					case 4:
						endtime = 0 ;
						break;
					default:
						break;
					}
				}else{
					switch (goodsstate) {
					case 0:
						endtime = 0 ; 
						break;
					case 1:
						endtime = 0;
						break;
					case 2:
						endtime = goodsDetailInfo.getPromotionStartTime().getTime()-goodsDetailInfo.getPresellEndTime().getTime();
						break;
					case 3:
						endtime = goodsDetailInfo.getPromotionEndTime().getTime()-goodsDetailInfo.getPromotionStartTime().getTime();
						break;
					case 4:
						endtime = 0 ;
						break;
					default:
						break;
					}
				}
			}
		} catch (Exception e) {
		}
		
		return endtime ;
	}
	
	public long getDistanceTimeBySecondKill(){
		long distanceTime = 0 ;
		if(goodsDetailInfo!=null&&goodsDetailInfo.getPromotionStartTime()!=null){
			// Milliseconds until the promotion starts. The value is negative once it has started
			// and 0 without a start time.
			distanceTime =  goodsDetailInfo.getPromotionStartTime().getTime()-CoreApi.getInstance().getServerTime();
		}
		return distanceTime ;
	}
	
	public long getFinishDistanceTime(boolean isfirst){
		long distanceTime = 0 ;
		if(goodsDetailInfo!=null&&goodsDetailInfo.getPromotionEndTime()!=null){
			// With isfirst, the remaining milliseconds to the end, measured against server time.
			// Otherwise the full promotion length, end minus start.
			if(isfirst){
				distanceTime = goodsDetailInfo.getPromotionEndTime().getTime() - CoreApi.getInstance().getServerTime();
			}else{
				distanceTime = goodsDetailInfo.getPromotionEndTime().getTime() - goodsDetailInfo.getPromotionStartTime().getTime();
			}
		}
		return distanceTime ;
	}
	
	public boolean isHasSettingNotify(){
		return goodsDetailInfo!=null ? goodsDetailInfo.isSettingNotify() : false ;
	}
	
	public SettingNotifyDTO getSettingNofiyDTO(){
		// Builds the record stored by the reminder database, keyed by outPromotionId. A missing
		// start or end time becomes 0.
		SettingNotifyDTO dto = null ;
		if(goodsDetailInfo!=null){
			dto = new SettingNotifyDTO();
			dto.setAppId(goodsDetailInfo.getAppId());
			dto.setComdtyId(goodsDetailInfo.getId());
			dto.setComdtyName(goodsDetailInfo.getName());
			dto.setFlashSaleId(goodsDetailInfo.getOutPromotionId());
			dto.setFlashSaleStarttime(goodsDetailInfo.getPromotionStartTime()==null?0:goodsDetailInfo.getPromotionStartTime().getTime());
			dto.setFlashSaleEndtime(goodsDetailInfo.getPromotionEndTime()!=null?goodsDetailInfo.getPromotionEndTime().getTime():0);
		}
		return dto ;
	}
	
	public String getActId(){
		return goodsDetailInfo!=null ? goodsDetailInfo.getOutPromotionId() : null ;
	}
	
	public void setSettingNotify(boolean ishasSettring){
		if(goodsDetailInfo!=null){
			goodsDetailInfo.setSettingNotify(ishasSettring);
		}
	}
	
	public WebGoodsInfo getCreatOrderDTO(){
		WebGoodsInfo webinfo = null ;
		if(goodsDetailInfo!=null){
			webinfo = new WebGoodsInfo();
			webinfo.setColor(getCurrentColor());
			webinfo.setCommodityId(goodsDetailInfo.getId());
			webinfo.setIntensity(goodsDetailInfo.getIntensity());
			webinfo.setName(goodsDetailInfo.getName());
			webinfo.setNumber(getCurrentGoodsNum());
			webinfo.setPic(goodsDetailInfo.getPic());
			webinfo.setSize(getCurrentSize());
			// With a selected SKU, that SKU's id, price, real price and stock are used. Otherwise
			// the goods-level stock id and price are used, with the VIP or ordinary real price,
			// and getCheckStock() for the stock.
			if(getCurrentSelectedAttrValue()!=null){
				CommodityStocks currentStock = getCurrentSelectedAttrValue();
				webinfo.setCommodityStockId(currentStock.getId());
				webinfo.setOldPrice(currentStock.getPrice());
				webinfo.setPrice(currentStock.getRealPrice());
				webinfo.setStock(currentStock.getStock());
			}else{
				webinfo.setCommodityStockId(goodsDetailInfo.getCommodityStockId());
				webinfo.setOldPrice(NumberUtils.strToDoulbe(goodsDetailInfo.getPrice()));
				
				if(isVIP()){//VIP商品特卖
					webinfo.setPrice(NumberUtils.strToDoulbe(goodsDetailInfo.getRealVIPPrice()));
				}else{
					webinfo.setPrice(NumberUtils.strToDoulbe(goodsDetailInfo.getRealPrice()));
				}
				webinfo.setStock(getCheckStock());
			}
		}
		return webinfo ;
	}

	public boolean isCurrentComments() {
		return isCurrentComments;
	}

	public void setCurrentComments(boolean isCurrentComments) {
		this.isCurrentComments = isCurrentComments;
	}
	
	private CompareRestultInfo compareResInfo = null ;
	
	public CompareRestultInfo getCompareResultInfo(){
		// One-shot: returns the last verdict and clears it, so a second call returns null until
		// the next setCompareResultInfo.
		CompareRestultInfo temp = compareResInfo ;
		if(temp!=null){
			compareResInfo = null ;
		}
		return temp ;
	}
	
	public void setCompareResultInfo(CheckPromotionResDTO checkDTO){
		if(checkDTO!=null){
			// maxbuy takes the checked stock from any non-null result, even when the ids below do
			// not match. A verdict is produced only for the loaded product.
			maxbuy = checkDTO.getStock();
		}
		if(checkDTO!=null&&goodsDetailInfo!=null&&goodsDetailInfo.getId().equals(checkDTO.getId())){
			compareResInfo = new CompareRestultInfo();
			boolean isOk = true;
			String checkMsg = null ;
			if(checkDTO.getState()!=0){
				goodsDetailInfo.setState(checkDTO.getState());
				isOk = false ;
				checkMsg = "该商品已下架或删除，请选择其他商品购买~" ;
			}
			
			// The selected SKU takes the checked stock before the stock tests run.
			CommodityStocks currentStock = getCurrentSelectedAttrValue();
			if(currentStock != null)
				currentStock.setStock(checkDTO.getStock());
			
			/**
			 * 	判断库存
			 */
			if (checkDTO.getStock() <= 0) {//不够
				// Each failing test overwrites checkMsg, so the last failure wins: presell over
				// stock, and stock over state. Example: stock 5, no per-user limit and quantity 6
				// give the exceeds-stock message; with a per-user limit the exceeds-limit message
				// is used instead.
				isOk = false ;
				if(checkDTO.getLimitBuyEach()<=0){
					checkMsg = "商品已售完~" ;
				}else{
					checkMsg = "您已达到限购数量~" ;
				}
			}else{
				int commodityNum = getCurrentGoodsNum();
				if (checkDTO.getLimitBuyEach()<=0) {
					if (commodityNum > checkDTO.getStock()) {
						isOk = false ;
						checkMsg = "您购买的数量超过了库存~" ;
					}
				} else {
					if (commodityNum > checkDTO.getStock()) {
						isOk = false ;
						checkMsg = "您购买的数量超过了限购数量~" ;
					}
				}
			}
			
			/**
			 * 	判断是否预约过
			 */
			if(checkDTO.isIsNeedPresell()){ 
				if(!checkDTO.isIsPreselled()){
					isOk = false ;
					checkMsg = "您还没有预约，不能购买该商品~" ;
				}
			}
			
			boolean isPriceChanged = false ;
			// The comparison runs before the overwrite below, so the old SKU real price, or the
			// old goods real or VIP real price, is checked against the new price. Example: 9.9
			// held against 10.9 checked marks a change. For a SKU the new price is stored
			// immediately.
			String currentNewPrice = checkDTO.getPrice();
			if (currentStock != null) {// 针对有属性的商品
				if (currentStock.getRealPrice() != NumberUtils.strToDoulbe(currentNewPrice)) {
					isPriceChanged = true ;
					currentStock.setPrice(NumberUtils.strToDoulbe(currentNewPrice));
				}
			} else {
				if(isVIP()){
					if(NumberUtils.strToDoulbe(goodsDetailInfo.getRealVIPPrice())
							!=NumberUtils.strToDoulbe(currentNewPrice)){
						isPriceChanged = true ;
					}
				}else{
					if(NumberUtils.strToDoulbe(goodsDetailInfo.getRealPrice())
							!=NumberUtils.strToDoulbe(currentNewPrice)){
						isPriceChanged = true ;
					}
				}
			}
			
			/**
			 * 	重新覆盖真正的价钱
			 */
			goodsDetailInfo.setDiscountPrice(checkDTO.getDiscountPrice());
			// Server values replace the price, the limits and the intensity, so getStock,
			// getCheckStock and the price getters show the checked state from then on.
			goodsDetailInfo.setPrice(checkDTO.getOPrice());
			// 重新设置限购
			goodsDetailInfo.setLimitBuyEach(checkDTO.getLimitBuyEach());
			goodsDetailInfo.setLimitBuyTotal(checkDTO.getLimitBuyTotal());
			goodsDetailInfo.setSurplusLimitBuyTotal(checkDTO.getSurplusLimitBuyTotal());

			// In the VIP case the intensity goes to the VIP promotion, because getVIPPrice and
			// setMemberPrice read it from there.
			if(isVIP()){
				goodsDetailInfo.getVipPromotion().setIntensity(checkDTO.getIntensity());
			}else{
				goodsDetailInfo.setIntensity(checkDTO.getIntensity());
			}
			
			
			/**
			 * 	判断能否购买
			 */
			if(isOk){
				// A state, stock or presell failure outranks a price change. A price change on its
				// own still blocks buying, with its own message so the shopper can confirm the new
				// price.
				if(isPriceChanged){
					compareResInfo.setCanBuy(false);
					compareResInfo.setErrMsg("商品价钱发生变化，请确认后下单~") ;
				}else{
					compareResInfo.setCanBuy(true);
				}
			}else{
				compareResInfo.setCanBuy(false);
				compareResInfo.setErrMsg(checkMsg) ;
			}
		}
	}
	
	public String getProductInfo(){
		return null ;
	}
	
	public boolean goodsIsLimit(){
		// Counts as limited when either the per-user limit or the total limit is positive.
		return goodsDetailInfo!=null ? (goodsDetailInfo.getLimitBuyEach()>0||goodsDetailInfo.getLimitBuyTotal()>0) : false ;
	}
	
	public void clearData(){
		// Empties the detail, the price and SKU maps, the pending verdict and the selection, so
		// the next setGoodsDetailInfo rebuilds them through initData. goodsTransInfo, the
		// comments, the quantity and maxbuy are kept.
		goodsDetailInfo = null ;
		priceMap.clear();
		conditionMap.clear();
		queryIdByMyComAttibutes.clear();
		compareResInfo = null ;
		currentSize = null;
		currentColor = null;
	}
	
	public boolean isGoodSelfTake(){
		return goodsDetailInfo!=null ? goodsDetailInfo.getIsEnableSelfTake()==1 : false ;
	}
	
	public boolean isShare(){
		return goodsDetailInfo!=null ? goodsDetailInfo.isIsShare() : false ;
	}
	
	public Double getSharePercent(){
		return goodsDetailInfo!=null ? goodsDetailInfo.getSharePercent() : null;
	}
	
	public String getCommission(){
		String showPrice = null;
		if(goodsDetailInfo!=null){
			// The parsed real price is multiplied by the share percent, for example 100 × 0.05 =
			// 5, before formatting. parseDouble throws on text that is not numeric.
			double commission = Double.parseDouble(goodsDetailInfo.getRealPrice())*goodsDetailInfo.getSharePercent();
			showPrice = NumberUtils.getShowPrice(commission)	;
		}
		return showPrice;
	}
	
	public boolean isDistribution(){
		return goodsDetailInfo!=null ? goodsDetailInfo.isIsDistribute() : false ;
	}
	
	public String getGoodsComeFrom(){
		return goodsTransInfo!=null ? goodsTransInfo.getComefrom() : null ;
	}
	
	public String getGoodsVideoUrl(){
		return goodsDetailInfo!=null ? (goodsDetailInfo.getVideoUrl()) : null;
	}
	
	public String getGoodsPicUrl(){
		return goodsDetailInfo!=null ? (goodsDetailInfo.getVideoPicUrl()) : null;
	}
	
	public String getPrice() {
		return goodsDetailInfo!=null ? goodsDetailInfo.getPrice() : null;
	}
	
	public VipPromotion getVipPromotion() {
		return goodsDetailInfo!=null ? goodsDetailInfo.getVipPromotion() : null;
	}
	public DiyGroupPromotion getGroupPromotion(){
		return goodsDetailInfo!=null ? goodsDetailInfo.getDiyGroupPromotion() : null;
	}
	
	public String setMemberPrice() {
		// Applies the VIP intensity to the priceMap range. An intensity of 0 or 10, or both range
		// ends equal to "0.00", shows the goods price passed through getRealPriceForSale. Equal
		// ends show one value; otherwise the result is a discounted range. The method returns
		// display text and sets only the scratch fields.
		intensity = getVipPromotion().getIntensity();
		memberNum = NumberUtils.strToDoulbe(intensity);
		String tempPrice = "0.00";
		String minPrice = getMinPrice();
		String maxPrice = getMaxPrice();
		double newv = NumberUtils.getRealPriceForSale(getPrice(),intensity);
		String VIPPrice;

		if (memberNum == 0 || memberNum == 10) {
			VIPPrice = "￥" + newv;
		} else {
			double VIPminPrice = NumberUtils.getRealPriceForSale(minPrice, intensity);
			double VIPmaxPrice = NumberUtils.getRealPriceForSale(maxPrice, intensity);
			if (minPrice.equals(tempPrice) && maxPrice.equals(tempPrice)) {
				VIPPrice = "￥" + newv;
			} else {
				if (minPrice.equals(maxPrice)) {
					VIPPrice = "￥" + VIPminPrice ;
				} else {
					VIPPrice = "￥" + VIPminPrice + "-" + VIPmaxPrice ;
				}
			}
		}
		return VIPPrice;
	}
}
