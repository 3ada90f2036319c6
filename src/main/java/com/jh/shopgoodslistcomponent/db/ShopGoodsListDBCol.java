/*
 * Column names shared by the table definition, the inserts and the queries of the commodity table;
 * renaming a value renames the column, so the table must be rebuilt through a database version
 * change.
 */
package com.jh.shopgoodslistcomponent.db;

public class ShopGoodsListDBCol {
	public static String AppId = "AppId";
	public static String AppName = "AppName";
	public static String Name = "Name";
	public static String Pic = "Pic";
	public static String DiscountPrice = "DiscountPrice";
	public static String MarketPrice = "MarketPrice";
	public static String Price = "Price";
	public static String Id = "Id";
	public static String Intensity = "Intensity";
	public static String State = "State";
	public static String IsEnableSelfTake = "IsEnableSelfTake";
	public static String Stock = "Stock";
	public static String IsActiveCrowdfunding = "IsActiveCrowdfunding";
	public static String LimitBuyEach = "LimitBuyEach";
	public static String LimitBuyTotal = "LimitBuyTotal";
	public static String SurplusLimitBuyTotal = "SurplusLimitBuyTotal";
}
