/*
 * Holds the filter, sort and paging state for a category's goods list and turns it into request
 * objects. Setters store the price range, the chosen by-app id, the stock flag and the category.
 * getCategoryGoodsReqInfo then writes them into one CategoryGoodsReqMainDTO that is reused and
 * changed on every call. Values that a mode does not touch carry over from earlier calls, so an
 * ASC_LOAD sort stays in place for a later UP_LOAD. The page counter is static, so every instance
 * shares it.
 */
package com.jh.qgp.goodssort.model;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.dto.category.AppNameResDTO;
import com.jh.qgp.goods.dto.category.AppNameResNewDTO;
import com.jh.qgp.goodssort.dto.AppNameReqDTO;
import com.jh.qgp.goodssort.dto.AppNameReqMainDTO;
import com.jh.qgp.goodssort.dto.CategoryGoodsReqMainDTO;
import com.jh.qgp.goodssort.dto.CategoryGoodsResDTO;

import java.util.ArrayList;
import java.util.List;

public class CategoryGoodsListModel extends IBaseModel{
	private ActionModeEnum mode;
	private List<AppNameResDTO> appNameResDTOs;
	
	private List<AppNameResNewDTO> appInfoList = new ArrayList<AppNameResNewDTO>();//加盟商列表
	
	private List<CategoryGoodsResDTO> goodListResDTOs;
	private String categroyName;
	private String categroyId;
	/**
	 * Being public and static, this counter is shared by all instances and can be changed from
	 * outside the class.
	 */
	public static int pageIndex = 1;
	private int appNamePosition;
	private String maxPrice;
	private String minPrice;
	private String Appid;
	private String appName;
	private boolean onlyInStock;
	
	/**
	 * The same object is returned by every getCategoryGoodsReqInfo call, so a caller that keeps an
	 * earlier result sees later changes.
	 */
	CategoryGoodsReqMainDTO param;
	
	public CategoryGoodsListModel(){
		param = new CategoryGoodsReqMainDTO();
	}
	
	public List<AppNameResNewDTO> getAppInfoList() {
		return appInfoList;
	}

	/**
	 * Clears the list and puts a fixed "全部" entry first, so the given entries start at index 1.
	 * The argument list and actionMode must be non-null, because addAll and equals are called on
	 * them.
	 */
	public void setAppInfoList(List<AppNameResNewDTO> appInfoList, ActionModeEnum actionMode) {
		this.appInfoList.clear();
		this.appInfoList.add(new AppNameResNewDTO("全部", null, "00000000-0000-0000-0000-000000000000"));
		this.appInfoList.addAll(appInfoList);
		if (actionMode.equals(ActionModeEnum.INIT_LOAD)) {
			// 在第一次 进入时候重置下 加盟商名称
			setAppName("全部");
		}
		
	}

	public String getAppid() {
		return Appid;
	}

	public void setAppid(String appid) {
		Appid = appid;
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

	public List<AppNameResDTO> getAppNameResDTOs() {
		return appNameResDTOs;
	}

	public void setAppNameResDTOs(List<AppNameResDTO> appNameResDTOs) {
		this.appNameResDTOs = appNameResDTOs;
	}

	public String getCategroyName() {
		return categroyName;
	}

	public void setCategroyName(String categroyName) {
		this.categroyName = categroyName;
	}

	public String getCategroyId() {
		return categroyId;
	}

	public void setCategroyId(String categroyId) {
		this.categroyId = categroyId;
	}

	public List<CategoryGoodsResDTO> getGoodListResDTOs() {
		return goodListResDTOs;
	}

	public void setGoodListResDTOs(List<CategoryGoodsResDTO> goodListResDTOs) {
		this.goodListResDTOs = goodListResDTOs;
	}

	public ActionModeEnum getMode() {
		return mode;
	}

	public void setMode(ActionModeEnum mode) {
		this.mode = mode;
	}
	
	
	/**
	 * 获取中级分类下的所有加盟商的请求参数
	 */
	public AppNameReqDTO getAppNameInfo() {
		AppNameReqDTO appNameReqDTO = new AppNameReqDTO();
		AppNameReqMainDTO paramsDTO = new AppNameReqMainDTO();
		paramsDTO.setCategoryId(categroyId);
		appNameReqDTO.setSearch(paramsDTO);
		return appNameReqDTO;
	}
	
	/**
	 * 获取根据尾级分类查询相关商品的入参
	 */
	public CategoryGoodsReqMainDTO getCategoryGoodsReqInfo(ActionModeEnum mode) {
		// Page size, app id, category id and area code are rewritten on every call, whatever the
		// mode.
		param.setPageSize(20);
		param.setAppId(AppSystem.getInstance().getAppId());  //模块Id

		param.setCategoryId(categroyId);  //分类ID
		param.setAreaCode(CoreApi.getInstance().getCityCode());

		// A mode must be non-null, since equals is called on it. A mode not listed in this chain
		// gets only the common fields above and keeps the last page index.
		if(mode.equals(ActionModeEnum.INIT_LOAD) || mode.equals(ActionModeEnum.RE_LOAD)) {  //初始化加载  和 重新加载
			// This branch resets paging, the sort, the price range and the by-app id, but leaves
			// isHasStock as the last FILTER set it.
			pageIndex = 1;
			
			param.setFieldSort(0);  //默认排序
			param.setMaxPrice(0.0);  //最高价格
			param.setMinPrice(0.0);  //最低价格
			param.setOrderState("1");  
			param.setPageIndex(pageIndex);  //页码
			param.setByAppId("00000000-0000-0000-0000-000000000000");  //加盟商Id

		} else if(mode.equals(ActionModeEnum.DOWN_LOAD)) {  //下拉刷新
			pageIndex = 1;
			param.setPageIndex(pageIndex);
			
		} else if (mode.equals(ActionModeEnum.UP_LOAD)) {  //上拉加载更多
			// Each call adds one page: after INIT_LOAD sets page 1, two UP_LOAD calls request page
			// 3.
			pageIndex ++;
			param.setPageIndex(pageIndex);
			
		} else if (mode.equals(ActionModeEnum.FILTER)) {  //筛选条件
			pageIndex = 1;
			String max, min;
			// An empty bound becomes "0". For example, maxPrice "" and minPrice "50" give 0.0 and
			// 50.0. Text that is not a number makes Double.valueOf throw NumberFormatException.
			if (TextUtils.isEmpty(maxPrice)) {
				max = "0";
			} else {
				max = maxPrice;
			}
			
			if (TextUtils.isEmpty(minPrice)) {
				min = "0";
			} else {
				min = minPrice;
			}
			param.setPageIndex(pageIndex);
			// Appid is sent as stored, even if null; this is the only mode that sends the stock
			// flag.
			param.setByAppId(Appid);
			param.setIsHasStock(onlyInStock);
			param.setMaxPrice(Double.valueOf(max));
			param.setMinPrice(Double.valueOf(min));
		} else if (mode.equals(ActionModeEnum.ASC_LOAD)) { //升序
			pageIndex = 1;
			param.setPageIndex(pageIndex);
			param.setFieldSort(1);
			param.setOrderState("1");
		} else if (mode.equals(ActionModeEnum.DESC_LOAD)) { //降序
			pageIndex = 1;
			param.setPageIndex(pageIndex);
			param.setFieldSort(1);
			param.setOrderState("2");
		} else if (mode.equals(ActionModeEnum.NOR_LOAD)) { //默认排序
			pageIndex = 1;
			param.setPageIndex(pageIndex);
			param.setFieldSort(0);
			param.setOrderState("1");
		} else if (mode.equals(ActionModeEnum.SALE_LOAD)) {  //销售量排序
			pageIndex = 1;
			param.setPageIndex(pageIndex);
			param.setFieldSort(2);
			param.setOrderState("2");
		}
		
		return param;
	}
	
}
