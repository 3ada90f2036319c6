package com.jh.templateinterface.event;

import java.util.List;

import com.jh.templateinterface.model.SideiItemDto;

/**
 * Answers LevelOneReqEvent with the first-level menu items.
 */
public class LevelOneRepEvent extends Event {
	private String name;
	/**
	 * False by default, so a reply built without setSuccess(true) reads as failed.
	 */
	private boolean success;
	/**
	 * Null until setList is called.
	 */
	private List<SideiItemDto> list;

	public LevelOneRepEvent(String msg, int type) {
		super(msg, type);
	}

	/**
	 * No side effect on dispatch; the event only carries data.
	 */
	@Override
	void todoSomething() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<SideiItemDto> getList() {
		return list;
	}

	public void setList(List<SideiItemDto> list) {
		this.list = list;
	}
}
