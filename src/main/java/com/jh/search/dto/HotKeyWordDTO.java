/*
 * One hot keyword as written to or read from the hot keyword table.
 */
package com.jh.search.dto;

public class HotKeyWordDTO {

	/**
	 * Local row key from the _id column, exposed through getId and setId.
	 */
	private int _id;

	/**
	 * The keyword's own identifier, exposed through getHotKeyId and setHotKeyId rather than getId.
	 */
	private String id;

	private String key;

	private int resultSize;

	private int searchType;
	
	/**
	 * Timestamp that selectLastHotTime reads back as a long.
	 */
	private long time;

	public int getId() {
		return _id;
	}

	public void setId(int id) {
		this._id = id;
	}

	public String getHotKeyId() {
		return id;
	}

	public void setHotKeyId(String hotKeyId) {
		id = hotKeyId;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getResultSize() {
		return resultSize;
	}

	public void setResultSize(int resultSize) {
		this.resultSize = resultSize;
	}

	public int getSearchType() {
		return searchType;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

}
