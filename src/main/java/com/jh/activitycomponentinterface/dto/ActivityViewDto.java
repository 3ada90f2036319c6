/*
 * Holds one activity row: plain fields with getters and setters and no logic. ActivityView keeps a
 * row only when its showForm and actType pass the layout filter, saves rows to the local database,
 * and for ad-type rows opens redirectUrl with actTheme instead of posting a click event.
 */
package com.jh.activitycomponentinterface.dto;

import java.util.Date;

public class ActivityViewDto {

	private String id; // id
	private String actTheme; // 活动主题
	/**
	 * ActivityView compares this with ActTypeEnum.ACTYPTE_AD to choose between the web view and
	 * the click event.
	 */
	private int actType; // 活动类型
	private Date startTime; // 开始时间
	private Date endTime; // 结束时间
	private Date serverTime;// 服务器时间
	/**
	 * A double, so order values can fall between whole numbers.
	 */
	private double rankNo; // 排序
	private String jsonExt; // json扩展
	/**
	 * Used as the key into ShowType4LayoutConfigure's filter map; rows whose value has no entry
	 * are dropped.
	 */
	private int showForm; // 展现样式
	private String actIconPath;// 图标路径
	private String bgColor; // 背景颜色
	private String actLogo;
	/**
	 * Opened in a web view when an ad-type row is clicked.
	 */
	private String redirectUrl; // 点击后跳转的地址

	public String getActIconPath() {
		return actIconPath;
	}

	public void setActIconPath(String actIconPath) {
		this.actIconPath = actIconPath;
	}

	public String getActTheme() {
		return actTheme;
	}

	public void setActTheme(String actTheme) {
		this.actTheme = actTheme;
	}

	public int getActType() {
		return actType;
	}

	public void setActType(int actType) {
		this.actType = actType;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJsonExt() {
		return jsonExt;
	}

	public void setJsonExt(String jsonExt) {
		this.jsonExt = jsonExt;
	}

	public double getRankNo() {
		return rankNo;
	}

	public void setRankNo(double rankNo) {
		this.rankNo = rankNo;
	}

	public Date getServerTime() {
		return serverTime;
	}

	public void setServerTime(Date serverTime) {
		this.serverTime = serverTime;
	}

	public int getShowForm() {
		return showForm;
	}

	public void setShowForm(int showForm) {
		this.showForm = showForm;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public String getActLogo() {
		return actLogo;
	}

	public void setActLogo(String actLogo) {
		this.actLogo = actLogo;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}
	
	

}
