/*
 * Holds the state of a zone's goods list and turns a load mode into a list request. That state
 * includes the filter inputs (store app id, in-stock flag, price range) and the store list offered
 * for filtering. getGoodListReqInfo reuses one request object and one filter object on every call,
 * so sort and filter choices carry over from one load to the next.
 */
package com.jh.qgp.goodsactive.model;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.dto.category.AppNameResNewDTO;
import com.jh.qgp.goods.dto.common.GoodListMainDTO;
import com.jh.qgp.goods.dto.common.GoodListResDTO;
import com.jh.qgp.goods.dto.common.QueryActCommodityCDTO;
import com.jh.qgp.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选专区商品列表
 * 
 */
public class CommonGoodsListModel extends IBaseModel {

	/**
	 * 专区名称
	 */
	private String commonName;

	/**
	 * 专区ID
	 */
	private String commonId;

	/**
	 * 应用ID
	 */
	private String Appid;
	
	/**
	 * 发店名称
	 */
	private String appName;
	
	/*
	 * 是否仅看有货
	 */
	private boolean onlyInStock;
	
	/**
	 * 最高价格
	 */
	private String maxPrice;
	/**
	 * 最低价格
	 */
	private String minPrice;
	/**
	 * 所选发店名称的键位置
	 */
	private int appNamePosition;
	/**
	 * 发店名称集合
	 */
	private List<AppNameResNewDTO> appInfoList = new ArrayList<AppNameResNewDTO>();
	/**
	 * 商品列表对象
	 */
	private List<GoodListResDTO> goodListResDTOs;
	private ActionModeEnum mode;
	
	/**
	 * Shared by every call to getGoodListReqInfo, so a caller holding an earlier result sees it
	 * change on the next call.
	 */
	GoodListMainDTO goodListMainDTO = new GoodListMainDTO();
	private QueryActCommodityCDTO filter = new QueryActCommodityCDTO();

	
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
	public List<AppNameResNewDTO> getAppInfoList() {
		return appInfoList;
	}

	/**
	 * Index 0 is always the all-stores entry with null extra fields, followed by the given stores
	 * in order; for example, two stores give a list of three. The list object itself is kept and
	 * refilled, so a list got earlier from getAppInfoList reflects the new contents. Only
	 * INIT_LOAD resets appName to the all-stores entry; other modes keep the current choice.
	 */
	public void setAppInfoList(List<AppNameResNewDTO> appInfoList,ActionModeEnum mode) {
		this.appInfoList.clear();
		this.appInfoList.add(new AppNameResNewDTO("全部", null, null));
		this.appInfoList.addAll(appInfoList);
		if(mode.equals(ActionModeEnum.INIT_LOAD)){
			this.setAppName("全部");
		}
		
	}

	public String getCommonName() {
		return commonName;
	}

	public void setCommonName(String commonName) {
		this.commonName = commonName;
	}

	public String getCommonId() {
		return commonId;
	}

	public void setCommonId(String commonId) {
		this.commonId = commonId;
	}

	public List<GoodListResDTO> getGoodListResDTOs() {
		return goodListResDTOs;
	}

	public void setGoodListResDTOs(List<GoodListResDTO> goodListResDTOs) {
		this.goodListResDTOs = goodListResDTOs;
	}
	public ActionModeEnum getMode() {
		return mode;
	}

	public void setMode(ActionModeEnum mode) {
		this.mode = mode;
	}

	// 构建分页请求参数, 复用同一个请求对象
	public GoodListMainDTO getGoodListReqInfo(ActionModeEnum mode) {
		goodListMainDTO.setCityCode(CoreApi.getInstance().getCityCode());
		goodListMainDTO.setActId(commonId);
		goodListMainDTO
				.setPageSize(20);
		goodListMainDTO.setAppId(AppSystem.getInstance().getAppId());
		goodListMainDTO.setFilter(filter);
		// The paging fields are reset on each call so that a cursor from an earlier UP_LOAD is not
		// sent with a first-page or sorted request; fieldSort and order are not reset and keep
		// their values.
		goodListMainDTO.setPageOpt(0);
		goodListMainDTO.setCommidityId(null);
		goodListMainDTO.setRankNo(null);

		if (mode.equals(ActionModeEnum.INIT_LOAD)) {// 初始化加载
			goodListMainDTO.setFieldSort("0");
			goodListMainDTO.setOrder("1");
		} else if (mode.equals(ActionModeEnum.DOWN_LOAD)) {// 下拉

			// Only fieldSort changes here, so order keeps its last value: after DESC_LOAD (1, 2),
			// a pull-down sends fieldSort 0 with order 2. RE_LOAD likewise keeps both values and
			// only goes back to page 0.
			goodListMainDTO.setFieldSort("0");
			goodListMainDTO.setPageOpt(1);
		} else if (mode.equals(ActionModeEnum.UP_LOAD)) {// 上拉
			// The cursor is the last loaded item's id and rankNo; with no items loaded, page 2 is
			// requested without a cursor.
			goodListMainDTO.setPageOpt(2);
			List<GoodListResDTO> goodListResDTOs = getGoodListResDTOs();
			if (!DataUtils.isListEmpty(goodListResDTOs)) {
				GoodListResDTO last = goodListResDTOs
						.get(goodListResDTOs.size() - 1);
				goodListMainDTO.setCommidityId(last.getId());
				goodListMainDTO.setRankNo(last.getRankNo());
			}
		} else if (mode.equals(ActionModeEnum.RE_LOAD)) {
		} else if (mode.equals(ActionModeEnum.ASC_LOAD)) {// 价格升序
			goodListMainDTO.setFieldSort("1");
			goodListMainDTO.setOrder("1");
		} else if (mode.equals(ActionModeEnum.DESC_LOAD)) {// 价格降序
			goodListMainDTO.setFieldSort("1");
			goodListMainDTO.setOrder("2");
		} else if (mode.equals(ActionModeEnum.NOR_LOAD)) {// 综合
			goodListMainDTO.setFieldSort("0");
			goodListMainDTO.setOrder("1");
		} else if (mode.equals(ActionModeEnum.SALE_LOAD)) {// 销量降序
			goodListMainDTO.setFieldSort("2");
			goodListMainDTO.setOrder("2");
		}

		else if (mode.equals(ActionModeEnum.FILTER)) {
			// Blank price fields become "0", so an empty max and min send 0 and 0, and text that
			// is not a number makes Double.valueOf throw NumberFormatException. The values set
			// here stay on the shared filter for every later mode until the next FILTER call.
			String minP = "0";
			String maxP = "0";
			if (!TextUtils.isEmpty(maxPrice)) {
				maxP = maxPrice;
			}
			if(!TextUtils.isEmpty(minPrice)) {
				minP = minPrice;
			}
			filter.setAppId(Appid);
			filter.setHasStock(onlyInStock);
			filter.setMaxPrice(Double.valueOf(maxP));
			filter.setMinPrice(Double.valueOf(minP));
			goodListMainDTO.setFilter(filter);
		}
		return goodListMainDTO;
	}
}
