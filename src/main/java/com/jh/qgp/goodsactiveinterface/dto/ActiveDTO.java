/*
 * Plain data holder for one activity, with an int commodity count, a theme text, an int type and a
 * string id. Each field has a getter and setter that do no checks. No constructor assigns
 * anything, so the ints start at 0 and the strings at null until set.
 */
package com.jh.qgp.goodsactiveinterface.dto;

public class ActiveDTO {
	private int ActCommodityCount;
	private String ActTheme;
	private int ActType;
	private String id;
	public int getActCommodityCount() {
		return ActCommodityCount;
	}
	public void setActCommodityCount(int actCommodityCount) {
		ActCommodityCount = actCommodityCount;
	}
	public String getActTheme() {
		return ActTheme;
	}
	public void setActTheme(String actTheme) {
		ActTheme = actTheme;
	}
	public int getActType() {
		return ActType;
	}
	public void setActType(int actType) {
		ActType = actType;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}
