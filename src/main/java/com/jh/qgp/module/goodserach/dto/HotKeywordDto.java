/*
 * Holds one hot keyword as three strings: the word, its frequency and its id.
 */
package com.jh.qgp.module.goodserach.dto;

/**
 * 搜索模块接口 热门关键词
 */
public class HotKeywordDto {

	/**
	 * 热词频率
	 */
	private String Frequency ;
	
	/**
	 * 热词
	 */
	private String HotWord ;

	/**
	 * 热词的数据库主键id
	 */
	private String id ;
	
	public String getFrequency() {
		return Frequency;
	}

	/**
	 * The setter parameter is lowercase while the field starts with a capital, so the plain
	 * assignment needs no this.
	 */
	public void setFrequency(String frequency) {
		Frequency = frequency;
	}

	public String getHotWord() {
		return HotWord;
	}

	public void setHotWord(String hotWord) {
		HotWord = hotWord;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
