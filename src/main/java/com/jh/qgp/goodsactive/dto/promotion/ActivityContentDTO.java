/*
 * Describes one promotion activity with the same fields as the fixed category entry, and is
 * Serializable. Equality and hashing rest on Id alone, so two entries with different themes, times
 * or rowId but one Id count as the same, for example when both are put in a HashSet.
 */
package com.jh.qgp.goodsactive.dto.promotion;

import java.io.Serializable;
import java.util.Date;

public class ActivityContentDTO implements Serializable {
	private String Id;
    private String BgColor;
    private String ExpiresInfo;
    private Date StartTime;
    private Date EndTime;
    private String ActTheme;
    private int ActCommodityCount;
    private int ActType;
    private String ActIconPath;
    private String RankNo;
	/**
	 * rowId takes no part in equals or hashCode.
	 */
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
	 /**
	  * Two objects with the same Id are equal, and hashCode is derived from Id to match.
	  */
	 @Override
	    public boolean equals(Object o) {
		 	// Another ActivityContentDTO is compared by Id; any other argument, null included,
		 	// fails the instanceof test and goes to Object.equals, which returns false for
		 	// anything that is not an ActivityContentDTO.
		 	if(o instanceof ActivityContentDTO) {
				ActivityContentDTO compareObj = (ActivityContentDTO)o;
				if(compareObj != null) {
					return Id.equals(compareObj.getId());
				}
			}
	        return super.equals(o);
	    }
	 @Override
	    public int hashCode() {
	        // A null Id hashes to 0; hashing on Id keeps equal objects on equal hash codes, as
	        // hash-based collections require.
	        return Id == null ? 0 : Id.hashCode();
	    }
	public String getRowId() {
		return rowId;
	}
	public void setRowId(String rowId) {
		this.rowId = rowId;
	}
	public String getRankNo() {
		return RankNo;
	}
	public void setRankNo(String rankNo) {
		RankNo = rankNo;
	}
    
}
