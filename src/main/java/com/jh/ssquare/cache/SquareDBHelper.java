package com.jh.ssquare.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The square's cache database: activities and notice lists per user, each row the item's JSON.
 */
public class SquareDBHelper extends SQLiteOpenHelper {
	static final String ACTIVITYS = "activitys";
	static final String NOTICES = "notices";
	/**
	 * One helper per process, so every DAO shares the same database.
	 */
	private static SquareDBHelper instance;

	private SquareDBHelper(Context context) {
		// Raising the version runs onUpgrade, which discards all cached rows.
		super(context, "ssquare.db", null, 1);
	}

	static synchronized SquareDBHelper getInstance(Context context) {
		if (instance == null) {
			// Holds the application context where one exists, so the singleton does not keep an
			// activity alive.
			instance = new SquareDBHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + ACTIVITYS
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, actId TEXT, userId TEXT, startTime INTEGER, json TEXT)");
		db.execSQL("CREATE TABLE " + NOTICES
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, listKey TEXT, userId TEXT, noticeId TEXT, sendTime INTEGER, json TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops both tables and recreates them empty.
		db.execSQL("DROP TABLE IF EXISTS " + ACTIVITYS);
		db.execSQL("DROP TABLE IF EXISTS " + NOTICES);
		onCreate(db);
	}
}
