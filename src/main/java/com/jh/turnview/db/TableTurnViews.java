/*
 * Column and table names for the cached headline items, which TurnViewsDBHelper uses when it
 * creates, queries and fills table_turn_views.
 */
package com.jh.turnview.db;

public class TableTurnViews {
	    public static final String partId = "partId";
		public static final String bizJsonStr = "bizJsonStr";
		public static final String bizType = "bizType";
		public static final String ImageUrl = "imageUrl";
		public static final String linkUrl = "linkUrl";
		public static final String title = "title";
		public static final String turnViewType = "turnViewType";
		
		public static final String tableName = "table_turn_views";
}
