package com.jh.pfc.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Conversation summaries of the platform chat (pfc_message.db): unread counts per company.
 */
public class MessageDao extends SQLiteOpenHelper {
	private static final String DB_NAME = "pfc_message.db";
	private static final String TABLE_SUMMARY = "summary";
	private static MessageDao instance;

	private MessageDao(Context context) {
		super(context, DB_NAME, null, 1);
	}

	public static synchronized MessageDao getInstance(Context context) {
		if (instance == null) {
			instance = new MessageDao(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_SUMMARY
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, company_id TEXT, chat_id TEXT, unread_count INTEGER DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * @return 该公司所有会话的未读消息数
	 */
	public int findCompanyUnReadSummary(String companyId) {
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT SUM(unread_count) FROM " + TABLE_SUMMARY + " WHERE company_id = ?", new String[] { companyId });
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}
}
