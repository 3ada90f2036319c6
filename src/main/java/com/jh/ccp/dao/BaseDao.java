package com.jh.ccp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jh.ccp.database.DBHelper;

/**
 * ccp.db 上的基本操作，SQL 的值以参数传入。
 */
public class BaseDao {
	private final SQLiteDatabase db;

	public BaseDao(Context context) {
		// Every DAO shares the database handle held by DBHelper's shared instance; nothing here
		// opens or closes it.
		db = DBHelper.getInstance(context).mDB;
	}

	/**
	 * The caller owns the returned Cursor and must close it.
	 */
	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return db.rawQuery(sql, selectionArgs);
	}

	/**
	 * Returns -1 when the insert fails, as SQLiteDatabase.insert does.
	 */
	public long insert(String table, String nullColumnHack, ContentValues values) {
		return db.insert(table, nullColumnHack, values);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return db.update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return db.delete(table, whereClause, whereArgs);
	}
}
