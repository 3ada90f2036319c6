/*
 * Response from both carousel services: a code, a success flag, a message and a Data wrapper
 * holding the item list. Both task classes parse replies into it, and TurnViewFromNet reads the
 * items through getNewsDTOs.
 */
package com.jh.turnview.dto;

import com.jh.turnviewinterface.domain.TurnViewsDTO;

import java.util.ArrayList;
import java.util.List;

public class ResultTurnViewDto {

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

	/**
	 * Returns the parsed list, or a new empty list when Data or its List is null, so callers can
	 * cache and display the result without a null check.
	 */
	public List<TurnViewsDTO> getNewsDTOs() {
		if (Data != null && Data.List != null) {
			return Data.List;
		} else {
			return new ArrayList<TurnViewsDTO>();
		}
	}

	class ResultDto {
		public List<TurnViewsDTO> List;

		public List<TurnViewsDTO> getList() {
			return List;
		}

		public void setList(List<TurnViewsDTO> list) {
			List = list;
		}

	}
}
