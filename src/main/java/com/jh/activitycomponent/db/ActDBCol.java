/*
 * Column names for the activity table. ActDb uses them both to build the CREATE TABLE statement
 * and as ContentValues and cursor keys, so renaming one changes the stored schema.
 */
package com.jh.activitycomponent.db;

public class ActDBCol {

	public static String actIconPath = "actIconPath";
	public static String actTheme = "actTheme"; /* 主题*/
	public static String bgColor = "bgColor"; /* UI风格*/
	public static String endTime = "endTime"; /* 截止时间*/
	public static String actId = "actId";
	public static String jsonExt = "jsonExt"; /* 扩展属性字段*/
	public static String serverTime = "serverTime"; /* 服务器时间*/
	public static String showForm = "showForm"; /* 展示的样式*/
	public static String startTime = "startTime"; /* 开始时间*/
	public static String actType = "actType"; /* 活动类型*/

}
