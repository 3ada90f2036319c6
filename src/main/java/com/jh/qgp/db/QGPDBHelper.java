package com.jh.qgp.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;

/**
 * Single open helper of qgp.db; the tables come from DBManager.
 */
public class QGPDBHelper extends SQLiteOpenHelper {

	private static QGPDBHelper mInstance;

	private QGPDBHelper() {
		super(AppSystem.getInstance().getContext(), DBManager.DATABASE_NAME, null, DBManager.DATABASE_VERSION);
	}

	/**
	 * Synchronized so that two threads asking at the same moment still share one helper and its
	 * one open database.
	 */
	public static synchronized QGPDBHelper getInstance() {
		if (mInstance == null) {
			mInstance = new QGPDBHelper();
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		DBManager.create(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		DBManager.onUpgrade(db, oldVersion, newVersion);
	}

	/**
	 * Every access method locks on this one helper, so its calls never overlap; the database is
	 * opened on first use.
	 */
	public synchronized long insert(String table, ContentValues values) {
		return getWritableDatabase().insert(table, null, values);
	}

	public synchronized int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return getWritableDatabase().update(table, values, whereClause, whereArgs);
	}

	/**
	 * Drops the count of removed rows; use deleteNew when the count matters.
	 */
	public synchronized void delete(String table, String whereClause, String[] whereArgs) {
		getWritableDatabase().delete(table, whereClause, whereArgs);
	}

	/**
	 * Like delete, but answers how many rows went.
	 */
	public synchronized int deleteNew(String table, String whereClause, String[] whereArgs) {
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}

	public synchronized Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		// A null limit leaves the query without a LIMIT.
		return query(table, columns, selection, selectionArgs, groupBy, having, orderBy, null);
	}

	public synchronized Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		// The cursor outlives the lock and stays open until the caller closes it.
		return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}
}
