package com.jh.common.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Records of downloaded files: URL, where it was saved, the server's Last-Modified stamp and a
 * status (0 = complete, 1 = running or broken off).
 */
public class DownloadDBCache extends SQLiteOpenHelper {
	public static final int STATUS_DONE = 0;
	public static final int STATUS_RUNNING = 1;
	private static final String TABLE = "downloadcache";
	private static DownloadDBCache instance;

	public static class QueryResult {
		public boolean hasCache;
		public boolean isChange;
		public int status;
	}

	private DownloadDBCache(Context context) {
		// Schema version 1; onUpgrade is empty, so raising the version leaves the old table as it
		// is.
		super(context, "downloadcache.db", null, 1);
	}

	public static synchronized DownloadDBCache getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadDBCache(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (url TEXT, path TEXT, modified TEXT, status INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Looks up the record of url saved at path. isChange is set when lastModified is given and
	 * differs from the recorded one.
	 */
	public synchronized QueryResult queryCache(String url, String path, String lastModified) {
		QueryResult result = new QueryResult();
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "modified", "status" },
				"url=? AND path=?", new String[] { url, path }, null, null, null);
		try {
			// Only the first matching row is read; save() keeps at most one row per url and path.
			if (cursor.moveToFirst()) {
				result.hasCache = true;
				String modified = cursor.getString(0);
				// A null lastModified never counts as a change, so an answer without that header
				// always matches the record.
				result.isChange = lastModified != null && !lastModified.equals(modified);
				result.status = cursor.getInt(1);
			}
		} finally {
			cursor.close();
		}
		return result;
	}

	public synchronized void save(String url, String path, String lastModified, int status) {
		SQLiteDatabase db = getWritableDatabase();
		// Delete then insert keeps one row per url and path; both steps run under this object's
		// lock.
		db.delete(TABLE, "url=? AND path=?", new String[] { url, path });
		ContentValues values = new ContentValues();
		values.put("url", url);
		values.put("path", path);
		values.put("modified", lastModified);
		values.put("status", status);
		db.insert(TABLE, null, values);
	}

	/** Forgets every record of the URL. */
	public synchronized void deleteTable(String url) {
		// Drops the rows for every path this URL was saved to.
		getWritableDatabase().delete(TABLE, "url=?", new String[] { url });
	}
}
