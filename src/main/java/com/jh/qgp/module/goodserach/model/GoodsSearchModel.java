/*
 * Holds the state of a goods search: query text, recent and hot keyword lists, stock and price
 * filter values, and paging and sort position. getShopGoodsReqInfo turns this state into a request
 * by changing and returning the single SearchReqDto kept in param, so each call builds on the
 * sort, order and filter left by earlier calls. Only the branch chosen by the mode changes page,
 * sort or filter. The stock flag and prices must be set before a FILTER request for them to take
 * effect.
 */
package com.jh.qgp.module.goodserach.model;

import android.text.TextUtils;

import com.jh.framework.base.IBaseModel;
import com.jh.lbscomponentinterface.CityInfoDto;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.goods.dto.common.GoodListResDTO;
import com.jh.qgp.module.goodserach.dto.GoodsSearchFilter;
import com.jh.qgp.module.goodserach.dto.HotKeywordDto;
import com.jh.qgp.module.goodserach.dto.SearchReqDto;
import com.jh.qgp.refelect.LBSReflction;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchModel extends IBaseModel {
	private String searchStr;
	// 搜索框记录信息
	private List<String> lastkeyWords;
	// 热词搜索
	private List<HotKeywordDto> hotKeyWords;
	// 默认第一页，每页20条记录
	public int pageIndex = 1;
	public static int GOODSSIZE = 20;
	private boolean isHasStock;// 是否有库存
	private List<GoodListResDTO> goodsSortInfo = new ArrayList<GoodListResDTO>();
	/**
	 * One instance is kept for the model's lifetime, and every request call returns this same
	 * object after changing it.
	 */
	private SearchReqDto param = new SearchReqDto();
	private double maxPrice;// 最大金额
	private double minPrice;// 最小金额
	/* 当前fragment对应的key值 */
	private String currentFragment;
	//区分不同下拉上拉，下拉刷新，上拉更多mode
	private ActionModeEnum mode;
	public String getCurrentFragment() {
		return currentFragment;
	}

	public void setCurrentFragment(String currentFragment) {
		this.currentFragment = currentFragment;
	}

	public String getSearchStr() {
		return searchStr;
	}

	public void setSearchStr(String searchStr) {
		this.searchStr = searchStr;
	}

	public List<String> getLastkeyWords() {
		return lastkeyWords;
	}

	public void setLastkeyWords(List<String> lastkeyWords) {
		this.lastkeyWords = lastkeyWords;
	}

	public List<HotKeywordDto> getHotKeyWords() {
		return hotKeyWords;
	}

	public void setHotKeyWords(List<HotKeywordDto> hotKeyWords) {
		this.hotKeyWords = hotKeyWords;
	}

	public List<GoodListResDTO> getGoodsSortInfo() {
		return goodsSortInfo;
	}

	public void setGoodsSortInfo(List<GoodListResDTO> goodsSortInfo) {
		this.goodsSortInfo = goodsSortInfo;
	}

	public boolean isHasStock() {
		return isHasStock;
	}

	public void setHasStock(boolean isHasStock) {
		this.isHasStock = isHasStock;
	}

	public ActionModeEnum getMode() {
		return mode;
	}

	public void setMode(ActionModeEnum mode) {
		this.mode = mode;
	}

	
	/**
	 * mode must not be null, since mode.equals is called on it. Example: INIT_LOAD, then UP_LOAD
	 * twice gives pages 1, 2, 3 with fieldSort 0, order 1 and the stock-0 filter kept throughout;
	 * a following ASC_LOAD returns to page 1 with fieldSort 1 and order 1, still using that
	 * filter.
	 */
	public SearchReqDto getShopGoodsReqInfo(ActionModeEnum mode) {
		// 请求每条请求20,默认请求第一页的
		param.setPageSize(GOODSSIZE);
		// 暂不传appId
		param.setAppId(null);
		// 搜索的关键词
		param.setKeyword(searchStr);
		// 定位城市
		CityInfoDto city = LBSReflction.getCacheCityInfo();
		// A missing cached city or an empty code falls back to the fixed code below.
		String code = city == null ? null : city.getCode();
		if (TextUtils.isEmpty(code)) {
			code = "110000";
		}
		param.setCityCode(code);
		// A mode matched by none of the branches changes only the page size, app id, keyword and
		// city code; page, sort and filter stay as the last call left them.
		if(mode.equals(ActionModeEnum.INIT_LOAD) || mode.equals(ActionModeEnum.RE_LOAD)){//初始加载,重新加载
			param.setFieldSort(0);
			param.setOrder(1);
			// INIT_LOAD and RE_LOAD reset pageIndex to 1. The
			// filter is also replaced with one that has stock 0.
			pageIndex = 1;
			param.setPageIndex(pageIndex);
			GoodsSearchFilter filter = new GoodsSearchFilter();
			filter.setHasStock(0);
			filter.setAppName(null);
			param.setFilter(filter);
		}else if(mode.equals(ActionModeEnum.DOWN_LOAD)){//下拉刷新
			pageIndex = 1;
			param.setPageIndex(pageIndex);
		}else if(mode.equals(ActionModeEnum.UP_LOAD)){//上拉加载更多
			pageIndex++;
			param.setPageIndex(pageIndex);
		}else if(mode.equals(ActionModeEnum.FILTER)){//筛选
			pageIndex = 1;
			param.setPageIndex(pageIndex);
			// FILTER replaces the whole filter but keeps the current sort; hasStock true becomes 1
			// and false becomes 0, and the prices come from the setters.
			GoodsSearchFilter filter = new GoodsSearchFilter();
			filter.setHasStock(isHasStock?1 : 0);
			filter.setAppName(null);
			filter.setMaxPrice(getMaxPrice());
			filter.setMinPrice(getMinPrice());
			param.setFilter(filter);
		}else if(mode.equals(ActionModeEnum.ASC_LOAD)){//升序排序
			pageIndex = 1;
			param.setPageIndex(pageIndex);
			param.setFieldSort(1);
			param.setOrder(1);//向上
		}else if(mode.equals(ActionModeEnum.DESC_LOAD)){//下降排序
			pageIndex = 1;
			param.setPageIndex(pageIndex);
			param.setFieldSort(1);
			param.setOrder(2);//下降
		}
		else if(mode.equals(ActionModeEnum.NOR_LOAD)){//默认排序
			pageIndex = 1;
			param.setPageIndex(pageIndex);
			param.setFieldSort(0);
			param.setOrder(1);
		}
		else if(mode.equals(ActionModeEnum.SALE_LOAD)){//销量排序
			// Sales ordering uses fieldSort 2 with order 2, the same descending order value that
			// DESC_LOAD uses.
			pageIndex = 1;
			param.setPageIndex(pageIndex);
			param.setFieldSort(2);//按销量
			param.setOrder(2);//下降
		}
		return param;
	}

	public double getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(double minPrice) {
		this.minPrice = minPrice;
	}

	public double getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(double maxPrice) {
		this.maxPrice = maxPrice;
	}

}
