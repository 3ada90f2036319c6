/*
 * Column names of the related-items table, used in RCDb's SQL and cursor reads.
 */
package com.jh.recommendcomponent.db;

public class RelatedTable {
	
	public static String ImageUrl = "ImageUrl";
	public static String Name = "Name";
	public static String ItemId = "ItemId";
	public static String Price = "Price";

}
