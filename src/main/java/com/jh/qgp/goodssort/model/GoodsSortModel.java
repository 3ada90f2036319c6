/*
 * Holds the category list for the goods-sort screen, which the fragment reads after each load, and
 * builds that load's request, which carries only the app id.
 */
package com.jh.qgp.goodssort.model;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.goodssort.dto.CategorySDTO;
import com.jh.qgp.goodssort.dto.GoodsSortReqDTO;

import java.util.List;

public class GoodsSortModel extends IBaseModel {
	private int loadMode;
	public int getLoadMode() {
		return loadMode;
	}
	public void setLoadMode(int loadMode) {
		this.loadMode = loadMode;
	}
	/**商品分类信息*/
	private List<CategorySDTO> goodsSortInfo;


	public List<CategorySDTO> getGoodsSortInfo() {
		return goodsSortInfo;
	}

	public void setGoodsSortInfo(List<CategorySDTO> goodsSortInfo) {
		this.goodsSortInfo = goodsSortInfo;
	}

	/**
	 * 获取商品分类请求参数
	 */
	public GoodsSortReqDTO getGoodsSortReqAppId() {
		// A new request object is built on each call, with the app id read from AppSystem at that
		// moment.
		String AppId = AppSystem.getInstance().getAppId();
		GoodsSortReqDTO reqDTO = new GoodsSortReqDTO();
		reqDTO.setAppId(AppId);
		return reqDTO;
	}

}
