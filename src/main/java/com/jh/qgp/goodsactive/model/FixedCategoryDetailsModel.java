/*
 * Holds the state of the second-level category detail list and turns a load mode into a paged
 * request wrapped in FixedCategoryReqDTO. Only the row id and the city code identify the query;
 * actId and actTheme are not copied into the request.
 */
package com.jh.qgp.goodsactive.model;

import com.jh.framework.base.IBaseModel;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodsactive.dto.fixedcategory.FixedCategoryReqDTO;
import com.jh.qgp.goodsactive.dto.fixedcategory.FixedCategoryReqMainDTO;
import com.jh.qgp.goodsactive.dto.fixedcategory.FixedCategoryResDTO;
import com.jh.qgp.utils.DataUtils;

import java.util.List;

/**
 * 二级级联详情
 * 
 */
public class FixedCategoryDetailsModel extends IBaseModel{

	/**
	* 标题
	*/
	private String actTheme;

	/**
	 * Id
	 */
	private String actId;
	
	//要传入的二级分类的ID
	private int Rowid;
	
	public int getRowid() {
		return Rowid;
	}

	public void setRowid(int rowid) {
		Rowid = rowid;
	}

	public String getActId() {
		return actId;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public String getActTheme() {
		return actTheme;
	}

	public void setActTheme(String actTheme) {
		this.actTheme = actTheme;
	}

	/**
	 * 级联展示商品结果集
	 */
	private List<FixedCategoryResDTO> FixedCategoryList;
	
	public List<FixedCategoryResDTO> getFixedCategorylist() {
		return FixedCategoryList;
	}

	public void setFixedCategorylist(List<FixedCategoryResDTO> FixedCategoryList) {
		this.FixedCategoryList = FixedCategoryList;
	}
	private ActionModeEnum mode;
	
	/**
	 * Builds a new request on each call with page size 20 and navId taken from Rowid, which is 0
	 * until setRowid is called. mode must not be null, and any mode other than INIT_LOAD, RE_LOAD,
	 * DOWN_LOAD and UP_LOAD leaves pageOpt unset.
	 */
	public FixedCategoryReqDTO getReqFixedCategoryInfo(ActionModeEnum mode) {
		FixedCategoryReqDTO dto = new FixedCategoryReqDTO();
		
		FixedCategoryReqMainDTO mainDTO = new FixedCategoryReqMainDTO();
		mainDTO.setCityCode(CoreApi.getInstance().getCityCode());
		mainDTO.setPageSize(20);
		mainDTO.setNavId(Rowid);
		if (mode.equals(ActionModeEnum.INIT_LOAD)) {
			mainDTO.setPageOpt(0);
		} else if (mode.equals(ActionModeEnum.DOWN_LOAD)) {
			mainDTO.setPageOpt(1);
		} else if (mode.equals(ActionModeEnum.UP_LOAD)) {
			mainDTO.setPageOpt(2);
			// The last loaded entry's rowId and rankNo form the cursor for the next page; with no
			// entries loaded, page 2 is sent without a cursor.
			List<FixedCategoryResDTO> activitys = getFixedCategorylist();
			if (!DataUtils.isListEmpty(activitys)) {
				FixedCategoryResDTO last = activitys.get(activitys.size() - 1);
				mainDTO.setRowId(last.getRowId());
				mainDTO.setRankNo(last.getRankNo());

			}
		} else if (mode.equals(ActionModeEnum.RE_LOAD)) {
			mainDTO.setPageOpt(0);
		}
		dto.setParam(mainDTO);
		return dto;
	}

	public ActionModeEnum getMode() {
		return mode;
	}

	public void setMode(ActionModeEnum mode) {
		this.mode = mode;
	}

}
