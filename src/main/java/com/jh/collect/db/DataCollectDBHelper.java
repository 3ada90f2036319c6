package com.jh.collect.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;

/**
 * Database of recorded user actions (table jhcollecttable) waiting for upload.
 */
public class DataCollectDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "jhcollect.db";
	/**
	 * onUpgrade does nothing, so raising VERSION leaves the existing table as it is.
	 */
	private static final int VERSION = 1;
	private static DataCollectDBHelper instance;

	private DataCollectDBHelper() {
		// Uses AppSystem's context, which must be available before the first getInstance call.
		super(AppSystem.getInstance().getContext(), DB_NAME, null, VERSION);
	}

	public static synchronized DataCollectDBHelper getInstance() {
		if (instance == null) {
			instance = new DataCollectDBHelper();
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// access_time is INTEGER and the other fields are TEXT. AUTOINCREMENT means ids of deleted
		// rows are not reused.
		db.execSQL("CREATE TABLE IF NOT EXISTS jhcollecttable (id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "access_time INTEGER, appId TEXT, desc_info TEXT, ip TEXT, item_id TEXT, location TEXT, "
				+ "msg_id TEXT, oper_type TEXT, real_userid TEXT, service_type TEXT, session_info TEXT, "
				+ "sys_name TEXT, user_id TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public long insert(String table, ContentValues values) {
		// Returns the new row id, or -1 when SQLite fails to insert.
		return getWritableDatabase().insert(table, null, values);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		// The caller must close the returned cursor.
		return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}

	public void delete(String table, String whereClause, String[] whereArgs) {
		// The row count is discarded. Use deleteNew to get it.
		getWritableDatabase().delete(table, whereClause, whereArgs);
	}

	/** Deletes and returns the number of rows removed. */
	public int deleteNew(String table, String whereClause, String[] whereArgs) {
		// A null whereClause deletes every row.
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}
}
