/*
 * Carries route-planning parameters as a plain bean: start and end locations, a navigation flag,
 * per-mode policy codes, icon markers and a city name. The setters only store what they are given,
 * with no checks. Unset fields stay at false, zero or null.
 */
package com.jh.locationcomponentinterface.dto;

/**
 * 路径规划参数
 *
 */
public class RoutePlanOption {
	/**是否是导航*/
	private boolean isNavi = false;
	/**起点值对象*/
	private Location start;
	/**终点值对象*/
	private Location end;
	/**驾车策略*/
	private int drivePolicy;
	/**公交策略*/
	private int busPolicy;
	/**步行策略*/
	private int walkPolicy;
	/**起点图标标志，该标志根据不同地图由各个地图的组件根据具体情况决定，0表示默认的标志*/
	private int startIcon;
	/**终点图标标志，该标志根据不同地图由各个地图的组件根据具体情况决定，0表示默认的标志*/
	private int endIcon;
	/**城市名称*/
	private String mCurrentCityName;
	public boolean isNavi() {
		return isNavi;
	}
	public void setNavi(boolean isNavi) {
		this.isNavi = isNavi;
	}
	/**
	 * Start and end are held by reference, and null is stored without complaint.
	 */
	public Location getStart() {
		return start;
	}
	public void setStart(Location start) {
		this.start = start;
	}
	public Location getEnd() {
		return end;
	}
	public void setEnd(Location end) {
		this.end = end;
	}
	public int getDrivePolicy() {
		return drivePolicy;
	}
	public void setDrivePolicy(int drivePolicy) {
		this.drivePolicy = drivePolicy;
	}
	public int getBusPolicy() {
		return busPolicy;
	}
	public void setBusPolicy(int busPolicy) {
		this.busPolicy = busPolicy;
	}
	public int getWalkPolicy() {
		return walkPolicy;
	}
	public void setWalkPolicy(int walkPolicy) {
		this.walkPolicy = walkPolicy;
	}
	public int getStartIcon() {
		return startIcon;
	}
	public void setStartIcon(int startIcon) {
		this.startIcon = startIcon;
	}
	public int getEndIcon() {
		return endIcon;
	}
	public void setEndIcon(int endIcon) {
		this.endIcon = endIcon;
	}
	/**
	 * The accessors keep the field's m prefix, so the bean property is named mCurrentCityName
	 * rather than currentCityName.
	 */
	public String getmCurrentCityName() {
		return mCurrentCityName;
	}
	public void setmCurrentCityName(String mCurrentCityName) {
		this.mCurrentCityName = mCurrentCityName;
	}
	
}
