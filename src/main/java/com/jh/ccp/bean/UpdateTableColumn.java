package com.jh.ccp.bean;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

/**
 * ccp.db 中后来加入的列：表名、列名和加列时的定义。
 */
public class UpdateTableColumn {
	private String table;
	private String column;
	private String newColumn;

	/**
	 * newColumn is a full column definition, such as "count INTEGER", and column is the bare name.
	 */
	public UpdateTableColumn(String table, String column, String newColumn) {
		this.table = table;
		this.column = column;
		this.newColumn = newColumn;
	}

	public String getTable() {
		return table;
	}

	public String getColumn() {
		return column;
	}

	public String getNewColumn() {
		return newColumn;
	}

	public static List<UpdateTableColumn> setNewColumns(Context context) {
		List<UpdateTableColumn> columns = new ArrayList<UpdateTableColumn>();
		// The table and column names must match the real ccp.db schema exactly.
		columns.add(new UpdateTableColumn("message_summary", "sceneType", "sceneType VARCHAR"));
		columns.add(new UpdateTableColumn("message_summary", "chatTitle", "chatTitle VARCHAR"));
		columns.add(new UpdateTableColumn("message_summary", "count", "count INTEGER"));
		columns.add(new UpdateTableColumn("userInfo", "starMark", "starMark INTEGER"));
		// If the column is added with this definition, rows already present read 50.
		columns.add(new UpdateTableColumn("group_list", "maxMembers", "maxMembers INTEGER default 50"));
		return columns;
	}
}
