/*
 * Plain holder for a layout version string and four URLs: the phone layout, the Android and iOS
 * bottom menus, and the second-level page layout. Each private field has a getter and setter that
 * store and return it unchanged.
 */
package com.jh.placerTemplate.model;

public class BacLayoutMenu {

	/**
	 * No value is validated or built here; a field never set stays null.
	 */
	private String LayoutVersion;           //版本
	private String LayoutUrl;               //phoneLayout
	private String AndroidMenuUrl;          //安卓底部菜单
	private String IosMenuUrl;              //ios底部菜单
	private String ColumnLayoutUrl;         //二级页面布局
	
	public String getLayoutVersion() {
		return LayoutVersion;
	}
	public void setLayoutVersion(String layoutVersion) {
		LayoutVersion = layoutVersion;
	}
	public String getLayoutUrl() {
		return LayoutUrl;
	}
	public void setLayoutUrl(String layoutUrl) {
		LayoutUrl = layoutUrl;
	}
	public String getAndroidMenuUrl() {
		return AndroidMenuUrl;
	}
	public void setAndroidMenuUrl(String androidMenuUrl) {
		AndroidMenuUrl = androidMenuUrl;
	}
	public String getIosMenuUrl() {
		return IosMenuUrl;
	}
	public void setIosMenuUrl(String iosMenuUrl) {
		IosMenuUrl = iosMenuUrl;
	}
	public String getColumnLayoutUrl() {
		return ColumnLayoutUrl;
	}
	public void setColumnLayoutUrl(String columnLayoutUrl) {
		ColumnLayoutUrl = columnLayoutUrl;
	}
}
