/*
 * Column names of the recommendation table, used by RCDb when it builds, fills and reads that
 * table.
 */
package com.jh.recommendcomponent.db;

public class RecommendDBCol {
	public static String BizJsonStr = "BizJsonStr";
	public static String BizType = "BizType";
	public static String ImageUrl = "ImageUrl";
	public static String LinkUrl = "LinkUrl";
	public static String Title = "Title";
	public static String TurnViewType = "TurnViewType";
}
