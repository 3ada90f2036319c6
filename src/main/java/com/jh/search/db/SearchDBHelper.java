/*
 * Stores search history and cached hot keywords in a local SQLite database through one shared
 * helper. Callers get the helper from getInstance, and each query or write first calls getDb,
 * which opens the database once and keeps the handle in a static field. History rows are keyed by
 * keyword, user and search type, while hot keywords are grouped by search type and replaced as a
 * whole batch. DTOs become ContentValues on the way in and are rebuilt from cursor columns on the
 * way out; each method catches and prints its own exceptions instead of throwing.
 */
package com.jh.search.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;
import com.jh.search.dto.HistorySearchKeyDTO;
import com.jh.search.dto.HotKeyWordDTO;
import com.jh.searchinterface.contants.SearchEnum;

import java.util.ArrayList;
import java.util.List;

public class SearchDBHelper extends SQLiteOpenHelper {

	private Context context;

	private static final String DB_NAME = "jh_search.db";

	private String sqlString;

	private static SearchDBHelper mInstance;

	/**
	 * Static, so the handle opened by getDb is shared by every instance and reused by all methods.
	 */
	private static SQLiteDatabase db;

	/**
	 * Opens the database on first use and prefers a writable handle; if that throws, it falls back
	 * to a readable one, and later writes then throw inside their own catch blocks.
	 */
	public SQLiteDatabase getDb() {
		if (db == null) {
			try {
				db = getWritableDatabase();
			} catch (Exception e) {
				db = getReadableDatabase();
			}

		}
		return db;
	}

	/**
	 * Built lazily on the first call from the application context held by AppSystem; later calls
	 * return the same object.
	 */
	public static SearchDBHelper getInstance() {
		if (mInstance == null) {
			mInstance = new SearchDBHelper(AppSystem.getInstance().getContext());
		}
		return mInstance;
	}

	public SearchDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}
	
	public SearchDBHelper(Context context) {
		super(context,DB_NAME, null, 1);
		this.context=context;
	}
	
	

	/**
	 * Runs when the database file is first created; the builder is emptied between the two
	 * statements so the second one does not contain the first.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 搜索历史表
		StringBuilder sqlBuilder = new StringBuilder();
		sqlBuilder.append("CREATE TABLE IF NOT EXISTS ");
		sqlBuilder.append(TableSearchHistory.tableName);
		sqlBuilder.append(" (");
		sqlBuilder.append(TableSearchHistory.ID);
		sqlBuilder.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		sqlBuilder.append(TableSearchHistory.KEY);
		sqlBuilder.append(" VAECHER,");
		sqlBuilder.append(TableSearchHistory.USER_ID);
		sqlBuilder.append(" VAECHER,");
		sqlBuilder.append(TableSearchHistory.SEARCH_TYPE);
		sqlBuilder.append(" INTEGER");
		sqlBuilder.append(")");
		sqlString = sqlBuilder.toString();
		db.execSQL(sqlString);

		// 热词表
		sqlBuilder.setLength(0);
		sqlBuilder.append("CREATE TABLE IF NOT EXISTS ");
		sqlBuilder.append(TableHotKey.tableName);
		sqlBuilder.append(" (");
		sqlBuilder.append(TableHotKey.ID);
		sqlBuilder.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		sqlBuilder.append(TableHotKey.HOT_KEY_ID);
		sqlBuilder.append(" VAECHER,");
		sqlBuilder.append(TableHotKey.KEY);
		sqlBuilder.append(" VAECHER,");
		sqlBuilder.append(TableHotKey.RESULT_SIZE);
		sqlBuilder.append(" INTEGER,");
		sqlBuilder.append(TableHotKey.SEARCH_TYPE);
		sqlBuilder.append(" INTEGER,");
		sqlBuilder.append(TableHotKey.TIME);
		sqlBuilder.append(" VAECHER");
		sqlBuilder.append(")");
		sqlString = sqlBuilder.toString();
		db.execSQL(sqlString);
	}

	/**
	 * Drops both tables and rebuilds them, so any version change discards all stored history and
	 * hot keywords.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TableSearchHistory.tableName);
		db.execSQL("DROP TABLE IF EXISTS " + TableHotKey.tableName);
		onCreate(db);

	}

	/**
	 * 添加搜索历史记录
	 * 
	 * @param dto
	 */
	public synchronized void insertHistorySearch(HistorySearchKeyDTO dto) {
		db = getDb();
		try {
			db.beginTransaction();
			// Deleting the matching row before inserting gives a repeated keyword a new, higher
			// ID, which selectHistorySearch treats as newest; searching "shoes" twice leaves one
			// row, not two.
			db.delete(TableSearchHistory.tableName, TableSearchHistory.KEY
					+ "=? and " + TableSearchHistory.USER_ID + "=? and "
					+ TableSearchHistory.SEARCH_TYPE + "=?", new String[] {
					dto.getKey(), dto.getUserId(),
					String.valueOf(dto.getSearchType()) });
			db.insert(TableSearchHistory.tableName, null,
					buildHistorySearchKeyValues(dto));
			// If the delete or insert throws first, endTransaction rolls both back.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 查询搜索历史记录
	 * 
	 * @param userId
	 * @param searchType
	 * @param max
	 */
	public List<HistorySearchKeyDTO> selectHistorySearch(String userId,
			SearchEnum.SearchType searchType, int max) {
		db = getDb();
		List<HistorySearchKeyDTO> result = new ArrayList<HistorySearchKeyDTO>();
		Cursor cursor = null;
		try {
			// Rows are ordered by descending ID and cut to max, so max 10 yields "id desc limit
			// 0,10" and at most ten newest rows; max 0 yields none.
			cursor = db.query(TableSearchHistory.tableName, null,
					TableSearchHistory.USER_ID + "=? and "
							+ TableSearchHistory.SEARCH_TYPE + "=?",
					new String[] { userId,
							String.valueOf(searchType.getValue()) }, null,
					null, TableSearchHistory.ID + " desc limit 0," + max);
			// An empty or failed query returns an empty list, never null.
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					result.add(buildHistorySearchKeyDTO(cursor));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 删除某条搜索历史
	 * 
	 * @param key
	 */
	public void deleteHistorySearch(String key, String userId,
			SearchEnum.SearchType searchType) {
		db = getDb();
		try {
			db.delete(TableSearchHistory.tableName, TableSearchHistory.KEY
					+ "=? and " + TableSearchHistory.USER_ID + "=? and "
					+ TableSearchHistory.SEARCH_TYPE + "=?", new String[] { key,
					userId, String.valueOf(searchType.getValue()) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清空搜索历史
	 * 
	 * @param userId
	 * @param searchType
	 */
	public void clearHistorySearch(String userId, SearchEnum.SearchType searchType) {
		db = getDb();
		try {
			// Only this user's rows of this type are cleared.
			db.delete(TableSearchHistory.tableName, TableSearchHistory.USER_ID
					+ "=? and " + TableSearchHistory.SEARCH_TYPE + "=?",
					new String[] { userId, String.valueOf(searchType.getValue()) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加热词
	 * 
	 * @param searchType
	 * @param dtoList
	 */
	public synchronized void insertHotKeyWord(SearchEnum.SearchType searchType,
			List<HotKeyWordDTO> dtoList) {
		// A null or empty list returns early, so the cached keywords for this type are kept rather
		// than cleared.
		if (dtoList == null || dtoList.size() == 0) {
			return;
		}
		db = getDb();
		try {
			db.beginTransaction();
			// The delete uses the searchType argument, while each inserted row takes its type from
			// its own DTO, so the batch replaces the cache only when both agree.
			db.delete(TableHotKey.tableName, TableHotKey.SEARCH_TYPE + "=?",
					new String[] { String.valueOf(searchType.getValue()) });
			for (HotKeyWordDTO dto : dtoList) {
				db.insert(TableHotKey.tableName, null,
						buildHotKeyWordValues(dto));
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 获取热词
	 */
	public synchronized List<HotKeyWordDTO> selectHotKeyWord(
			SearchEnum.SearchType searchType) {
		db = getDb();
		List<HotKeyWordDTO> result = new ArrayList<HotKeyWordDTO>();
		Cursor cursor = null;
		try {
			// Ascending _id returns keywords in the order insertHotKeyWord stored them.
			cursor = db.query(
					TableHotKey.tableName,
					null,
					TableHotKey.SEARCH_TYPE + "=?",
					new String[] { String.valueOf(searchType.getValue()) },
					null, null, TableHotKey.ID);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					result.add(buildHotKeyWordDTO(cursor));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Reads the time of the lowest-_id row for the type, which is the first keyword of the last
	 * saved batch; returns 0 when the type has no rows or the query throws.
	 */
	public synchronized long selectLastHotTime(SearchEnum.SearchType searchType) {
		db = getDb();
		long id = 0;
		Cursor cursor = null;
		try {
			cursor = db.query(
					TableHotKey.tableName,
					new String[] { TableHotKey.TIME },
					TableHotKey.SEARCH_TYPE + "=?",
					new String[] { String.valueOf(searchType.getValue()) },
					null, null, TableHotKey.ID, "1");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				return cursor.getLong(cursor.getColumnIndex(TableHotKey.TIME));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return id;
	}

	public void deleteHotKeyWord(SearchEnum.SearchType searchType) {
		db = getDb();
		try {
			db.delete(TableHotKey.tableName, TableHotKey.SEARCH_TYPE + "=?",
					new String[] { String.valueOf(searchType.getValue()) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The ID column is left out so SQLite assigns it on insert.
	 */
	private ContentValues buildHistorySearchKeyValues(HistorySearchKeyDTO dto) {
		ContentValues values = new ContentValues();
		values.put(TableSearchHistory.KEY, dto.getKey());
		values.put(TableSearchHistory.USER_ID, dto.getUserId());
		values.put(TableSearchHistory.SEARCH_TYPE, dto.getSearchType());
		return values;
	}

	/**
	 * Columns are looked up by name, so the cursor must hold all of them, as the null projection
	 * in selectHistorySearch provides.
	 */
	private HistorySearchKeyDTO buildHistorySearchKeyDTO(Cursor cursor) {
		HistorySearchKeyDTO dto = new HistorySearchKeyDTO();
		dto.setId(cursor.getInt(cursor.getColumnIndex(TableSearchHistory.ID)));
		dto.setKey(cursor.getString(cursor.getColumnIndex(TableSearchHistory.KEY)));
		dto.setUserId(cursor.getString(cursor
				.getColumnIndex(TableSearchHistory.USER_ID)));
		dto.setSearchType(cursor.getInt(cursor
				.getColumnIndex(TableSearchHistory.SEARCH_TYPE)));
		return dto;
	}

	/**
	 * _id is left to AUTOINCREMENT; the keyword's own identifier goes into the column named "id".
	 */
	private ContentValues buildHotKeyWordValues(HotKeyWordDTO dto) {
		ContentValues values = new ContentValues();
		values.put(TableHotKey.HOT_KEY_ID, dto.getHotKeyId());
		values.put(TableHotKey.KEY, dto.getKey());
		values.put(TableHotKey.RESULT_SIZE, dto.getResultSize());
		values.put(TableHotKey.SEARCH_TYPE, dto.getSearchType());
		values.put(TableHotKey.TIME, dto.getTime());
		return values;
	}

	private HotKeyWordDTO buildHotKeyWordDTO(Cursor cursor) {
		HotKeyWordDTO dto = new HotKeyWordDTO();
		dto.setId(cursor.getInt(cursor.getColumnIndex(TableHotKey.ID)));
		dto.setHotKeyId(cursor.getString(cursor
				.getColumnIndex(TableHotKey.HOT_KEY_ID)));
		dto.setKey(cursor.getString(cursor.getColumnIndex(TableHotKey.KEY)));
		dto.setResultSize(cursor.getInt(cursor
				.getColumnIndex(TableHotKey.RESULT_SIZE)));
		dto.setSearchType(cursor.getInt(cursor
				.getColumnIndex(TableHotKey.SEARCH_TYPE)));
		dto.setTime(cursor.getLong(cursor
				.getColumnIndex(TableHotKey.TIME)));
		return dto;
	}
}
