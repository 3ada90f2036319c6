package com.jh.ccp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * 每个用户上次同步组织通讯录的服务端时间（updateTime 表）。
 */
public class UpdateTimeDao {
	/**
	 * Singleton built from the first caller's context; later contexts are ignored.
	 */
	private static UpdateTimeDao instance;
	private final BaseDao baseDao;

	private UpdateTimeDao(Context context) {
		baseDao = new BaseDao(context);
	}

	public static synchronized UpdateTimeDao getInstance(Context context) {
		if (instance == null) {
			instance = new UpdateTimeDao(context);
		}
		return instance;
	}

	public synchronized String getUpdateTime(String userId) {
		Cursor cursor = baseDao.rawQuery("select updateTime from updateTime where userId = ?", new String[] { userId });
		try {
			// Returns an empty string, never null, when no time is stored for the user.
			return cursor.moveToFirst() ? cursor.getString(0) : "";
		} finally {
			cursor.close();
		}
	}

	public synchronized void saveUpdateTime(String userId, String time) {
		// A null time leaves the stored value as it was.
		if (time == null) {
			return;
		}
		// Deleting before inserting keeps at most one row per userId.
		baseDao.delete("updateTime", "userId = ?", new String[] { userId });
		ContentValues values = new ContentValues();
		values.put("userId", userId);
		values.put("updateTime", time);
		baseDao.insert("updateTime", null, values);
	}
}
