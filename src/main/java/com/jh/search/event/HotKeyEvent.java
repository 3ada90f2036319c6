package com.jh.search.event;

import com.jh.search.dto.HotKeyWordDTO;
import com.jh.searchinterface.contants.SearchEnum.SearchType;
import com.jh.searchinterface.event.IBaseEvent;

import java.util.List;

/**
 * 热门搜索关键字事件。
 * 
 */
public class HotKeyEvent extends IBaseEvent {
	private boolean isSuccess;
	private String msg;
	private SearchType type;
	/**
	 * type, msg and dtos stay null until set. A listener should check them, above all when
	 * isSuccess is false.
	 */
	private List<HotKeyWordDTO> dtos;

	/**
	 * The tag is handed to IBaseEvent unchanged.
	 */
	public HotKeyEvent(String tag) {
		super(tag);
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public SearchType getType() {
		return type;
	}

	public void setType(SearchType type) {
		this.type = type;
	}

	public List<HotKeyWordDTO> getDtos() {
		return dtos;
	}

	public void setDtos(List<HotKeyWordDTO> dtos) {
		this.dtos = dtos;
	}
}
