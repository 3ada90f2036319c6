/*
 * Keeps the state of one shop's goods list and builds its requests: loading pages, collecting the
 * shop and removing it from collections. getShopGoodsReqInfo edits one reused request object
 * according to the action mode, so settings from earlier calls carry over unless the new mode
 * overwrites them. The page number is a static field shared by every instance. The collect and
 * delete requests pair shopId with the last logged-in user id and the app id.
 */
package com.jh.qgp.goods.model;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.dto.shop.CollectShopReqDTO;
import com.jh.qgp.goods.dto.shop.CommodityListDTO;
import com.jh.qgp.goods.dto.shop.DeleteCollectReqDTO;
import com.jh.qgp.goods.dto.shop.DeleteCollectReqMainDTO;
import com.jh.qgp.goods.dto.shop.ISCollectShopReqDTO;
import com.jh.qgp.goods.dto.shop.ShopGoodsReqMainDTO;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsListModel extends IBaseModel {
	private ActionModeEnum mode;
	/**
	 * Static, so all instances share one counter; UP_LOAD advances it, INIT_LOAD and RE_LOAD send
	 * it unchanged, and the other listed modes reset it to 1.
	 */
	public static int pageIndex = 1;
	private String shopName;
	private String shopId;
	private List<CommodityListDTO> goodListResDTOs;
	private boolean isHasStock;
	/**
	 * The price bounds and stock flag reach the request only in FILTER mode.
	 */
	private Double minPrice;
	private Double maxPrice;
	
	/**
	 * Reused across calls and returned itself, so every caller holds the same object and sees
	 * later changes.
	 */
	ShopGoodsReqMainDTO param=new ShopGoodsReqMainDTO();

	public Double getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(Double minPrice) {
		this.minPrice = minPrice;
	}

	public Double getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(Double maxPrice) {
		this.maxPrice = maxPrice;
	}

	public boolean isHasStock() {
		return isHasStock;
	}

	public void setHasStock(boolean isHasStock) {
		this.isHasStock = isHasStock;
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
	 * With an empty or null shopId the key list is sent empty rather than holding a blank entry.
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
	 * mode must not be null, as equals is called on it; page size, shop id, the fixed category and
	 * the city code are rewritten on every call.
	 */
	public ShopGoodsReqMainDTO getShopGoodsReqInfo(ActionModeEnum mode) {
		param.setPageSize( 20);
		param.setAppId(shopId);
		param.setCategoryId("11111111-1111-1111-1111-111111111111");
		param.setAreaCode(CoreApi.getInstance().getCityCode());
		// Initial load and reload restore the default sort and clear the stock and price filters,
		// but send the current page counter without resetting it.
		if (mode.equals(ActionModeEnum.INIT_LOAD)||mode.equals(ActionModeEnum.RE_LOAD)) {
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
			// Only the page changes; sort and filter values stay as an earlier mode left them.
			// Example: DESC_LOAD then UP_LOAD twice gives page 3 with field sort 1 and order "2".
			pageIndex += 1;
			param.setPageIndex(pageIndex);
		} else if (mode.equals(ActionModeEnum.FILTER)) {
			// Filtering restarts at page 1 and copies the current stock flag and price bounds,
			// which may be null; sort settings stay as they were.
			pageIndex = 1;
			param.setPageIndex(pageIndex);
			param.setIsHasStock(isHasStock);
			param.setMaxPrice(maxPrice);
			param.setMinPrice(minPrice);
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
}
