/*
 * Holds the state behind the shop goods list: the loaded goods, the last action mode, the shop
 * name and id, the filter inputs, and one request object that getShopGoodsReqInfo rewrites for
 * each action. The page counter is static, so all instances share one page position. Most modes
 * reset it to 1, and only UP_LOAD advances it.
 */
package com.jh.shopgoodslistcomponent;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.shopgoodslistcomponent.dto.CommodityListDTO;
import com.jh.shopgoodslistcomponent.dto.ShopGoodsReqMainDTO;

import java.util.List;

public class ShopGoodsListModel extends IBaseModel {
	
	
	/**
	 * The same request object is reused across calls, so fields the current mode does not set keep
	 * their earlier values. For example, a FILTER price range stays in place through a later
	 * ASC_LOAD.
	 */
	ShopGoodsReqMainDTO param = new ShopGoodsReqMainDTO();
	public static  int pageIndex = 1;
	/**
	 * These filter inputs reach the request only when the mode is FILTER.
	 */
	private Double minPrice;
	private Double maxPrice;
	private boolean isHasStock;
	private String shopName;
	private String shopId;
	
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
	
	private List<CommodityListDTO> goodListResDTOs;
	
	
	public ShopGoodsListModel() {
		
	}

	public List<CommodityListDTO> getGoodListResDTOs() {
		return goodListResDTOs;
	}

	public void setGoodListResDTOs(
			List<CommodityListDTO> goodListResDTOs) {
		this.goodListResDTOs = goodListResDTOs;
	}

	private ActionModeEnum mode;

	public ActionModeEnum getMode() {
		return mode;
	}

	public void setMode(ActionModeEnum mode) {
		this.mode = mode;
	}
	
	

	/**
	 * Every call sets the common fields: page size 20, the app id, a fixed category id and the
	 * current city code. Each mode then adjusts paging and sort. Example: INIT_LOAD followed by
	 * UP_LOAD twice sends pages 1, 2 and 3. A SALE_LOAD in between would send page 1 with
	 * fieldSort 2 and order "2".
	 */
	public ShopGoodsReqMainDTO getShopGoodsReqInfo(ActionModeEnum mode){
		// 由于暂时写死，数据比较少。假设每页20条
		param.setPageSize(20);
		param.setAppId(AppSystem.getInstance().getAppId());
		param.setCategoryId("11111111-1111-1111-1111-111111111111");
		param.setAreaCode(CoreApi.getInstance().getCityCode());
		// INIT and RE_LOAD reset the filters and the pageIndex.
		if (mode.equals(ActionModeEnum.INIT_LOAD) || mode.equals(ActionModeEnum.RE_LOAD)) {
			pageIndex=1;
			param.setFieldSort(0);
			param.setIsHasStock(false);
			param.setMaxPrice(null);
			param.setMinPrice(null);
			param.setOrder("1");
			param.setPageIndex(pageIndex);
		}else if (mode.equals(ActionModeEnum.DOWN_LOAD)) {
			pageIndex=1;
			param.setPageIndex(pageIndex);
		}else if (mode.equals(ActionModeEnum.UP_LOAD)) {
			pageIndex+=1;
			param.setPageIndex(pageIndex);
		}else if (mode.equals(ActionModeEnum.FILTER)) {
			pageIndex=1;
			param.setPageIndex(pageIndex);
			param.setIsHasStock(isHasStock);
			param.setMaxPrice(maxPrice);
			param.setMinPrice(minPrice);
		}else if (mode.equals(ActionModeEnum.ASC_LOAD)) {
			// ASC_LOAD and DESC_LOAD both use fieldSort 1 and differ only in order, "1" versus
			// "2".
			pageIndex=1;
			param.setPageIndex(pageIndex);
			param.setFieldSort(1);
			param.setOrder("1");
		}else if (mode.equals(ActionModeEnum.DESC_LOAD)) {
			pageIndex=1;
			param.setPageIndex(pageIndex);
			param.setFieldSort(1);
			param.setOrder("2");
		}else if (mode.equals(ActionModeEnum.NOR_LOAD)) {
			pageIndex=1;
			param.setPageIndex(pageIndex);
			param.setFieldSort(0);
			param.setOrder("1");
		}else if (mode.equals(ActionModeEnum.SALE_LOAD)) {
			pageIndex=1;
			param.setPageIndex(pageIndex);
			param.setFieldSort(2);
			param.setOrder("2");
		}
		// A mode not listed above leaves paging and sort as the previous call left them, and a
		// null mode throws at the first equals call.
		return param;
	}
	
}
