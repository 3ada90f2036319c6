package com.jh.contactgroupcomponent.square.domain;

import android.text.style.ForegroundColorSpan;

import com.jh.publiccomtactinterface.model.ContactDTO;

/**
 * 输入框中 "@主持人" 的彩色文字，记着被提及的人。
 */
public class CompereColorSpan extends ForegroundColorSpan {
	private final String keyWords;
	/**
	 * Stays null until setCompereDto is called.
	 */
	private ContactDTO compereDto;

	public CompereColorSpan(int color, String keyWords) {
		super(color);
		this.keyWords = keyWords;
	}

	/** 显示的文字，如 "@张三" */
	public String keyWords() {
		return keyWords;
	}

	public ContactDTO getCompereDto() {
		return compereDto;
	}

	public void setCompereDto(ContactDTO compereDto) {
		this.compereDto = compereDto;
	}
}
