package com.jh.net.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The valid domain per business code and user (table switchip), and the users whose domains
 * have been fetched (table switchuser).
 */
public class SwitchIpDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "switchip.db";
	private static SwitchIpDBHelper instance;

	private SwitchIpDBHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}

	/**
	 * Every method is synchronized on this single instance, so reads and writes never overlap.
	 */
	public static synchronized SwitchIpDBHelper getInstance(Context context) {
		if (instance == null) {
			// Application context, so the singleton does not keep an activity alive.
			instance = new SwitchIpDBHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// One row per (bizCode, userId). Saving again replaces the domain instead of adding a row.
		db.execSQL("CREATE TABLE switchip (bizCode TEXT, domain TEXT, userId TEXT, PRIMARY KEY (bizCode, userId))");
		db.execSQL("CREATE TABLE switchuser (userId TEXT PRIMARY KEY)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The stored domain, or null. */
	public synchronized String queryValidDomainByBizCode(String bizCode, String userId) {
		Cursor cursor = getReadableDatabase().query("switchip", new String[] { "domain" }, "bizCode = ? AND userId = ?",
				new String[] { bizCode, userId == null ? "" : userId }, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	public synchronized void saveValidDomain(String bizCode, String domain, String userId) {
		ContentValues values = new ContentValues();
		values.put("bizCode", bizCode);
		values.put("domain", domain);
		values.put("userId", userId == null ? "" : userId);
		// CONFLICT_REPLACE keeps only the latest domain for a code and user.
		getWritableDatabase().insertWithOnConflict("switchip", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** Whether the user's domains have been fetched. */
	public synchronized boolean queryExistRecoder(String userId) {
		Cursor cursor = getReadableDatabase().query("switchuser", new String[] { "userId" }, "userId = ?",
				new String[] { userId == null ? "" : userId }, null, null, null);
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	public synchronized void saveRecoder(String userId) {
		ContentValues values = new ContentValues();
		values.put("userId", userId == null ? "" : userId);
		// Saving the same user twice leaves one row.
		getWritableDatabase().insertWithOnConflict("switchuser", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
