/*
 * Keeps the state of one shop's goods list like ShopGoodsListModel, but with a text price filter,
 * a list of app names and its own static page counter. getShopGoodsReqInfo again edits and returns
 * one reused request object, so unchanged settings persist between calls; here initial load and
 * reload also reset the page to 1, and the category id is always null. Price text is parsed only
 * in FILTER mode, turning empty or unreadable input into 0. setAppInfoList rebuilds the app list
 * with a fixed leading entry and sets appName to that entry's label.
 */
package com.jh.qgp.goods.model;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.dto.category.AppNameResNewDTO;
import com.jh.qgp.goods.dto.shop.CollectShopReqDTO;
import com.jh.qgp.goods.dto.shop.CommodityListDTO;
import com.jh.qgp.goods.dto.shop.DeleteCollectReqDTO;
import com.jh.qgp.goods.dto.shop.DeleteCollectReqMainDTO;
import com.jh.qgp.goods.dto.shop.ISCollectShopReqDTO;
import com.jh.qgp.goods.dto.shop.ShopGoodsReqMainNewDTO;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsListModelNew extends IBaseModel {
	private ActionModeEnum mode;
	/**
	 * Static and separate from ShopGoodsListModel.pageIndex; shared by every instance of this
	 * class.
	 */
	public static int pageIndex = 1;
	private String shopName;
	private String shopId;
	private List<CommodityListDTO> goodListResDTOs;	
	/**
	 * Returned by getShopGoodsReqInfo itself, so each call changes the object that earlier callers
	 * received.
	 */
	ShopGoodsReqMainNewDTO param=new ShopGoodsReqMainNewDTO();
	private List<AppNameResNewDTO> appInfoList;
	private boolean onlyInStock;
	/**
	 * Prices stay as the raw text entered and are parsed only when a FILTER request is built.
	 */
	private String minPrice,maxPrice, Appid, appName;
	private int appNamePosition;

	/**
	 * Starts with an empty list so setAppInfoList can clear and refill it without a null check.
	 */
	public ShopGoodsListModelNew() {
		super();
		appInfoList = new ArrayList<AppNameResNewDTO>();
	}

	public List<AppNameResNewDTO> getAppInfoList() {
		return appInfoList;
	}

	/**
	 * Puts the "全部" entry with null other fields at index 0, then the given entries, so 3 given
	 * entries give a list of 4; a null argument makes addAll throw NullPointerException.
	 */
	public void setAppInfoList(List<AppNameResNewDTO> appInfoList) {
		this.appInfoList.clear();
		this.appInfoList.add(new AppNameResNewDTO("全部", null, null));
		this.appInfoList.addAll(appInfoList);
		setAppName("全部");
	}

	public String getAppid() {
		return Appid;
	}

	public void setAppid(String appid) {
		Appid = appid;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopId() {
		return shopId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public boolean isOnlyInStock() {
		return onlyInStock;
	}

	public void setOnlyInStock(boolean onlyInStock) {
		this.onlyInStock = onlyInStock;
	}

	public String getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}

	public String getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public int getAppNamePosition() {
		return appNamePosition;
	}

	public void setAppNamePosition(int appNamePosition) {
		this.appNamePosition = appNamePosition;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public List<CommodityListDTO> getGoodListResDTOs() {
		return goodListResDTOs;
	}

	public void setGoodListResDTOs(List<CommodityListDTO> goodListResDTOs) {
		this.goodListResDTOs = goodListResDTOs;
	}

	public ActionModeEnum getMode() {
		return mode;
	}

	public void setMode(ActionModeEnum mode) {
		this.mode = mode;
	}

	public CollectShopReqDTO getCollectReqInfo() {
		CollectShopReqDTO collectShopReqDTO = new CollectShopReqDTO();
		collectShopReqDTO.setAppId(shopId);
		collectShopReqDTO.setUserId(ILoginService.getIntance().getLastUserId());
		collectShopReqDTO.setChannelId(AppSystem.getInstance().getAppId());
		return collectShopReqDTO;
	}
	
	public ISCollectShopReqDTO CollectReqInfo() {
		ISCollectShopReqDTO collectShopReqDTO = new ISCollectShopReqDTO();
		collectShopReqDTO.setAppId(shopId);
		collectShopReqDTO.setUserId(ILoginService.getIntance().getLastUserId());
		collectShopReqDTO.setChannelId(AppSystem.getInstance().getAppId());
		return collectShopReqDTO;
	}
	/**
	 * An empty or null shopId leaves the key list empty.
	 */
	public DeleteCollectReqDTO DeleteCollectReqInfo() {
		DeleteCollectReqDTO DeleteCollectReqDTO = new DeleteCollectReqDTO();
		DeleteCollectReqMainDTO search=new DeleteCollectReqMainDTO();
		search.setUserId(ILoginService.getIntance().getLastUserId());
		search.setChannelId(AppSystem.getInstance().getAppId());
		List<String> list=new ArrayList<String>();
		if(!TextUtils.isEmpty(shopId)){
		
		list.add(shopId);
		}
		search.setColKeyList(list);
		search.setColType(2);
		DeleteCollectReqDTO.setSearch(search);
		return DeleteCollectReqDTO;
	}

	/**
	 * mode must not be null; page size 20, the shop id, a null category and the current city code
	 * are set on every call.
	 */
	public ShopGoodsReqMainNewDTO getShopGoodsReqInfo(ActionModeEnum mode) {
		param.setPageSize( 20);
		param.setAppId(shopId);
		param.setCategoryId(null);
		param.setAreaCode(CoreApi.getInstance().getCityCode());
		if (mode.equals(ActionModeEnum.INIT_LOAD)||mode.equals(ActionModeEnum.RE_LOAD)) {
			// Unlike ShopGoodsListModel, initial load and reload here restart from page 1 as well
			// as clearing the stock and price filters.
			pageIndex = 1;
			param.setFieldSort(0);
			
			param.setIsHasStock(false);
			param.setMaxPrice(null);
			param.setMinPrice(null);
			param.setOrder("1");
			param.setPageIndex(pageIndex);
		} else if (mode.equals(ActionModeEnum.DOWN_LOAD)) {
			pageIndex = 1;
			param.setPageIndex(pageIndex);
		} else if (mode.equals(ActionModeEnum.UP_LOAD)) {
			// Only the page advances, for example from 1 to 2; sort and filter values stay as the
			// previous mode set them.
			pageIndex += 1;
			param.setPageIndex(pageIndex);
		} else if (mode.equals(ActionModeEnum.FILTER)) {
			pageIndex = 1;
			// Empty price text becomes "0"; non-numeric text is treated as 0 as well.
			String max = TextUtils.isEmpty(maxPrice) ? "0" : maxPrice;
			String min = TextUtils.isEmpty(minPrice) ? "0" : minPrice;
			param.setPageIndex(pageIndex);
			param.setIsHasStock(onlyInStock);
			// Example: with onlyInStock true, min text "" and max "99.5", the request carries
			// stock true, min 0.0 and max 99.5.
			param.setMaxPrice(parsePrice(max));
			param.setMinPrice(parsePrice(min));
		} else if (mode.equals(ActionModeEnum.ASC_LOAD)) {
			// The sort modes restart at page 1 and set field sort and order in pairs: ASC 1 and
			// "1", DESC 1 and "2", NOR 0 and "1", SALE 2 and "2".
			pageIndex = 1;
			param.setPageIndex(pageIndex);
			param.setFieldSort(1);
			param.setOrder("1");
		} else if (mode.equals(ActionModeEnum.DESC_LOAD)) {
			pageIndex = 1;
			param.setPageIndex(pageIndex);
			param.setFieldSort(1);
			param.setOrder("2");
		}else if(mode.equals(ActionModeEnum.NOR_LOAD)){
			pageIndex = 1;
			param.setPageIndex(pageIndex);
			param.setFieldSort(0);
			param.setOrder("1");
		}else if(mode.equals(ActionModeEnum.SALE_LOAD)){
			pageIndex = 1;
			param.setPageIndex(pageIndex);
			param.setFieldSort(2);
			param.setOrder("2");
		}

		return param;
	}

	/**
	 * Callers pass only non-empty text, so text is never null here; Double.valueOf ignores
	 * surrounding whitespace, so " 12 " gives 12.0.
	 */
	private static Double parsePrice(String text) {
		try {
			return Double.valueOf(text);
		} catch (NumberFormatException e) {
			return Double.valueOf(0);
		}
	}
}
