/*
 * Mutable bean of request parameters: app and user identity, city code, paging values and display
 * options, each exposed through an unchecked getter and setter. The fields are package-private, so
 * classes in this package can also set them directly. Unset fields keep Java defaults, null for
 * the strings and zero for the numbers, so a request built without setPageSize carries a page size
 * of 0.
 */
package com.jh.activitycomponent.dto;

public class ReqDto {
	 String appId;
	        double rowId;
	        double rankNo;
	        int pageSize;
	        int pageOpt;
	        int actNav;
	        String cityCode;
	        String userId;
	        int actShowForm;
	        String actPosition;
			public String getAppId() {
				return appId;
			}
			public void setAppId(String appId) {
				this.appId = appId;
			}
			public double getRowId() {
				return rowId;
			}
			public void setRowId(double rowId) {
				this.rowId = rowId;
			}
			public double getRankNo() {
				return rankNo;
			}
			public void setRankNo(double rankNo) {
				this.rankNo = rankNo;
			}
			public int getPageSize() {
				return pageSize;
			}
			public void setPageSize(int pageSize) {
				this.pageSize = pageSize;
			}
			public int getPageOpt() {
				return pageOpt;
			}
			public void setPageOpt(int pageOpt) {
				this.pageOpt = pageOpt;
			}
			public int getActNav() {
				return actNav;
			}
			public void setActNav(int actNav) {
				this.actNav = actNav;
			}
			public String getCityCode() {
				return cityCode;
			}
			public void setCityCode(String cityCode) {
				this.cityCode = cityCode;
			}
			public String getUserId() {
				return userId;
			}
			public void setUserId(String userId) {
				this.userId = userId;
			}
			public int getActShowForm() {
				return actShowForm;
			}
			public void setActShowForm(int actShowForm) {
				this.actShowForm = actShowForm;
			}
			public String getActPosition() {
				return actPosition;
			}
			public void setActPosition(String actPosition) {
				this.actPosition = actPosition;
			}
	        
	        
}
