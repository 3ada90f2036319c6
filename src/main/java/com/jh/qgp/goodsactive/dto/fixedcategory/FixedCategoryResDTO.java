/*
 * Describes one activity entry in a fixed category result: icon path, background colour, expiry
 * text, start and end times, theme, commodity count, type, id, rankNo and rowId. Its fields match
 * ActivityContentDTO, but it keeps Object identity equality because it defines no equals or
 * hashCode.
 */
package com.jh.qgp.goodsactive.dto.fixedcategory;

import java.util.Date;

public class FixedCategoryResDTO {
	/**
	 * Capitalised fields give lower-camel bean properties through their accessors, so ActIconPath
	 * becomes actIconPath.
	 */
	private String ActIconPath;
    private String BgColor;
    private String ExpiresInfo;
    /**
     * getStartTime and getEndTime return the stored Date objects, so changes to a returned Date
     * reach this entry.
     */
    private Date StartTime;
    private Date EndTime;
    private String ActTheme;
    private int ActCommodityCount;
    private int ActType;
    private String Id;
    private String RankNo;
    private String rowId;
	public int getActCommodityCount() {
		return ActCommodityCount;
	}
	public void setActCommodityCount(int actCommodityCount) {
		ActCommodityCount = actCommodityCount;
	}
	public String getActIconPath() {
		return ActIconPath;
	}
	public void setActIconPath(String actIconPath) {
		ActIconPath = actIconPath;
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
	public String getBgColor() {
		return BgColor;
	}
	public void setBgColor(String bgColor) {
		BgColor = bgColor;
	}
	public Date getEndTime() {
		return EndTime;
	}
	public void setEndTime(Date endTime) {
		EndTime = endTime;
	}
	public Date getStartTime() {
		return StartTime;
	}
	public void setStartTime(Date startTime) {
		StartTime = startTime;
	}
	public String getExpiresInfo() {
		return ExpiresInfo;
	}
	public void setExpiresInfo(String expiresInfo) {
		ExpiresInfo = expiresInfo;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getRankNo() {
		return RankNo;
	}
	public void setRankNo(String rankNo) {
		RankNo = rankNo;
	}
	public String getRowId() {
		return rowId;
	}
	public void setRowId(String rowId) {
		this.rowId = rowId;
	}
    
}
