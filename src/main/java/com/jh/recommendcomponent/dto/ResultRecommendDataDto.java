/*
 * Holds a recommendation response: its code, success flag, message, and a Data object wrapping the
 * list of entries.
 */
package com.jh.recommendcomponent.dto;

import java.util.ArrayList;
import java.util.List;

public class ResultRecommendDataDto {

	private String Code;
	private ResultDto Data;
	private boolean IsSuccess;
	private String Message;

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public ResultDto getData() {
		return Data;
	}

	public void setData(ResultDto data) {
		Data = data;
	}

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		IsSuccess = isSuccess;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	// 得到推荐列表，没有数据时返回空列表
	public List<RecommendViewDTO> getNewsDTOs() {
		// Returns the stored list itself, so changes to it change this object; the empty fallback
		// is a new list on every call, so adding to it changes nothing here.
		if (Data != null && Data.List != null) {
			return Data.List;
		}
		return new ArrayList<RecommendViewDTO>();
	}

	/**
	 * Non-static and package-private, so each ResultDto is tied to an enclosing result object.
	 */
	class ResultDto {
		public List<RecommendViewDTO> List;

		public List<RecommendViewDTO> getList() {
			return List;
		}

		public void setList(List<RecommendViewDTO> list) {
			List = list;
		}

	}

}
