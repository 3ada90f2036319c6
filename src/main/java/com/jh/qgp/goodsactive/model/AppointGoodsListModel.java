/*
 * Holds the state of one appointment zone's goods list (its name, id, loaded items and load mode)
 * and turns a load mode into a paging request.
 */
package com.jh.qgp.goodsactive.model;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodsactive.dto.appointment.AppointGoodsReqMainDTO;
import com.jh.qgp.goodsactive.dto.appointment.AppointGoodsResDTO;
import com.jh.qgp.utils.DataUtils;

import java.util.List;

/**
 * 精选专区商品列表
 * 
 */
public class AppointGoodsListModel extends IBaseModel {

	/**
	 * 专区名称
	 */
	private String appointName;

	/**
	 * 专区ID
	 */
	private String appointId;

	/**
	 * 商品列表对象
	 */
	private List<AppointGoodsResDTO> goodListResDTOs;
	private ActionModeEnum mode;


	
	public String getAppointName() {
		return appointName;
	}

	public void setAppointName(String appointName) {
		this.appointName = appointName;
	}

	public String getAppointId() {
		return appointId;
	}

	public void setAppointId(String appointId) {
		this.appointId = appointId;
	}

	public List<AppointGoodsResDTO> getGoodListResDTOs() {
		return goodListResDTOs;
	}

	public void setGoodListResDTOs(List<AppointGoodsResDTO> goodListResDTOs) {
		this.goodListResDTOs = goodListResDTOs;
	}
	public ActionModeEnum getMode() {
		return mode;
	}

	public void setMode(ActionModeEnum mode) {
		this.mode = mode;
	}

	// 构建分页请求参数: 0 首页, 1 刷新, 2 下一页
	public AppointGoodsReqMainDTO getAppointGoodsReqInfo(ActionModeEnum mode) {
		AppointGoodsReqMainDTO reqMainDTO = new AppointGoodsReqMainDTO();
		reqMainDTO.setAppId(AppSystem.getInstance().getAppId());

		reqMainDTO.setCityCode(CoreApi.getInstance().getCityCode());

		reqMainDTO
				.setPageSize(20);
		if (mode.equals(ActionModeEnum.INIT_LOAD)
				|| mode.equals(ActionModeEnum.RE_LOAD)) {
			reqMainDTO.setPageOpt(0);
		} else if (mode.equals(ActionModeEnum.DOWN_LOAD)) {
			reqMainDTO.setPageOpt(1);
		} else if (mode.equals(ActionModeEnum.UP_LOAD)) {
			reqMainDTO.setPageOpt(2);
			List<AppointGoodsResDTO> goodListResDTOs = getGoodListResDTOs();
			if (!DataUtils.isListEmpty(goodListResDTOs)) {
				AppointGoodsResDTO last = goodListResDTOs.get(goodListResDTOs
						.size() - 1);
				reqMainDTO.setRankNo(last.getRankNo());
				reqMainDTO.setRowId(last.getRowId());
			}
		}
		return reqMainDTO;
	}
}
