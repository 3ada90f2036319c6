/*
 * Holds the name strings of two map components and their location components; all four are mutable
 * statics.
 */
package com.jh.locationcomponentinterface.constants;

/**
 * 组件名称常量类
 *
 */
public class NameConstans {
	/**高德地图的组件名称*/
	public static String AMAP_COMPONENT_NAME = "AMap";
	/**百度地图的组件名称*/
	public static String BD_COMPONENT_NAME = "BDMap";
	public static String AMAP_LOCATION_COMPONENT_NAME = "AMapLocation";
	public static String BD_LOCATION_COMPONENT_NAME = "BDMapLocation";
}
