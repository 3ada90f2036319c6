package com.jh.qgp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Column helpers for upgrading the tables of qgp.db in place.
 */
public class DbUtils {

	/**
	 * The column names the stored table has; an empty array when the table does not exist.
	 */
	public static String[] getTableColumnNames(SQLiteDatabase db, String tableName) {
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
			String[] names = new String[cursor.getCount()];
			int index = cursor.getColumnIndex("name");
			// One entry per row, in the table's column order.
			for (int i = 0; cursor.moveToNext(); i++) {
				names[i] = cursor.getString(index);
			}
			return names;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * The columns of newColumns that the stored table lacks, or null when there are none.
	 */
	public static List<String> compareColunNames(String[] oldColumns, String[] newColumns) {
		// Names are compared exactly, including case.
		List<String> old = Arrays.asList(oldColumns);
		List<String> added = new ArrayList<String>();
		for (String column : newColumns) {
			if (!old.contains(column)) {
				added.add(column);
			}
		}
		// Returns null instead of an empty list, so callers must check for null before adding
		// columns.
		return added.isEmpty() ? null : added;
	}

	public static void updateTableAddColunNames(SQLiteDatabase db, String tableName, List<String> columns) {
		for (String column : columns) {
			// Each new column is TEXT, and existing rows hold NULL in it.
			db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + column + " TEXT");
		}
	}
}
