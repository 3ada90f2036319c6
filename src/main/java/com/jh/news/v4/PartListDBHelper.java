package com.jh.news.v4;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;
import com.jh.news.news.model.HotSpotNewsDTO;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Offline cache of the news columns: the sub-columns of each column (paper) and, per sub-column
 * and city code, its news and headline items, all kept as JSON.
 */
public class PartListDBHelper extends SQLiteOpenHelper {

	/**
	 * partlist keeps one JSON row per column (paper), with the news lists emptied. partnews keeps
	 * one JSON list per sub-column, city code and kind (news or headline items).
	 */
	private static final String DB_NAME = "newspartlist.db";
	private static final String TABLE_PARTLIST = "partlist";
	private static final String TABLE_PARTNEWS = "partnews";
	private static final int KIND_NEWS = 0;
	private static final int KIND_HOT = 1;

	private static PartListDBHelper mInstance;

	private PartListDBHelper(Context context) {
		// Raising the version runs onUpgrade, which drops all cached data.
		super(context, DB_NAME, null, 1);
	}

	public static synchronized PartListDBHelper getInstance() {
		if (mInstance == null) {
			mInstance = new PartListDBHelper(AppSystem.getInstance().getContext());
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The key (partId, lbsCode, kind) allows one list per sub-column, city and kind, so
		// CONFLICT_REPLACE in putList overwrites the previous list.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PARTLIST + " (paperId varchar(64) PRIMARY KEY, json text);");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PARTNEWS
				+ " (partId varchar(64), lbsCode varchar(64), kind int, json text, PRIMARY KEY(partId, lbsCode, kind));");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Everything here is a cache, so on any version change both tables are dropped and rebuilt
		// empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PARTLIST);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PARTNEWS);
		onCreate(db);
	}

	/**
	 * A null city code is stored and looked up as the empty string, because query arguments cannot
	 * be null. This way news saved without a city can be read back the same way.
	 */
	private static String code(String lbsCode) {
		return lbsCode == null ? "" : lbsCode;
	}

	/**
	 * Stores the sub-columns of a column (their news are stored per city by insertNewsIntoPart).
	 */
	public synchronized void insertPartList(PartListDTO partListDTO) {
		if (partListDTO == null || partListDTO.getPaperId() == null) {
			return;
		}
		// Works on a JSON round-trip copy, so emptying the news lists below leaves the caller's
		// parts untouched. Their news lives in partnews.
		PartListDTO copy = GsonUtil.fromJson(GsonUtil.format(partListDTO), PartListDTO.class);
		for (PartDTO part : copy.getPartList()) {
			part.setDefaultNews(new ArrayList<ReturnNewsDTO>());
			part.setHotSpot(new ArrayList<HotSpotNewsDTO>());
			part.setNewsList(new ArrayList<ReturnNewsDTO>());
		}
		ContentValues values = new ContentValues();
		values.put("paperId", partListDTO.getPaperId());
		values.put("json", GsonUtil.format(copy));
		getWritableDatabase().insertWithOnConflict(TABLE_PARTLIST, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * The cached sub-columns of a column with their news for the city; null when not cached.
	 */
	public synchronized PartListDTO getPartListDTO(String paperId, String lbsCode) {
		// String.valueOf keeps a null id out of the bind arguments. insertPartList never stores a
		// null id, so a null id finds no row.
		Cursor c = getReadableDatabase().query(TABLE_PARTLIST, new String[] { "json" }, "paperId = ?",
				new String[] { String.valueOf(paperId) }, null, null, null);
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			PartListDTO partListDTO = GsonUtil.fromJson(c.getString(0), PartListDTO.class);
			// fillNews only overwrites a list when a row exists. Otherwise the lists stay empty as
			// they were stored.
			for (PartDTO part : partListDTO.getPartList()) {
				fillNews(part, lbsCode);
			}
			return partListDTO;
		} finally {
			c.close();
		}
	}

	/**
	 * A cached sub-column with its news for the city; null when no cached column holds it.
	 */
	public synchronized PartDTO getPartDTO(String partId, String lbsCode) {
		for (PartListDTO partListDTO : allPartLists()) {
			for (PartDTO part : partListDTO.getPartList()) {
				// Ids compare case-insensitively, and the first matching sub-column in any cached
				// column wins.
				if (part.getPartId() != null && part.getPartId().equalsIgnoreCase(partId)) {
					fillNews(part, lbsCode);
					return part;
				}
			}
		}
		return null;
	}

	public synchronized void insertNewsIntoPart(List<ReturnNewsDTO> news, String partId, String lbsCode) {
		// A null list is stored as an empty one, so later reads find a row and set an empty list.
		putList(partId, lbsCode, KIND_NEWS, news == null ? new ArrayList<ReturnNewsDTO>() : news);
	}

	public synchronized void insertHotNewsIntoPart(List<HotSpotNewsDTO> hots, String partId, String lbsCode) {
		putList(partId, lbsCode, KIND_HOT, hots == null ? new ArrayList<HotSpotNewsDTO>() : hots);
	}

	/**
	 * Replaces the cached copies of this news item (e.g. after a praise or a read).
	 */
	public synchronized void updateNews(ReturnNewsDTO newsDTO) {
		replaceNews(newsDTO, null);
	}

	/**
	 * Replaces this news item's cached copies in one sub-column.
	 */
	public synchronized void updateNews(List<ReturnNewsDTO> newsList, String partId) {
		// newsList must not be null. Each item replaces every matching copy in this sub-column
		// under every city code.
		for (ReturnNewsDTO news : newsList) {
			replaceNews(news, partId);
		}
	}

	/**
	 * Removes the item from the news lists of every sub-column and city. Headline lists are left
	 * as they are. A null id removes nothing.
	 */
	public synchronized void deleteNewsById(String newsId) {
		Cursor c = newsRows(null);
		try {
			while (c.moveToNext()) {
				List<ReturnNewsDTO> list = GsonUtil.parseList(c.getString(3), ReturnNewsDTO.class);
				boolean changed = false;
				// Walks backwards so removing an entry does not skip the one after it.
				for (int i = list.size() - 1; i >= 0; i--) {
					if (newsId != null && newsId.equalsIgnoreCase(list.get(i).getNewsId())) {
						list.remove(i);
						changed = true;
					}
				}
				if (changed) {
					putList(c.getString(0), c.getString(1), KIND_NEWS, list);
				}
			}
		} finally {
			c.close();
		}
	}

	/**
	 * Whether any cached sub-column holds this news item.
	 */
	public synchronized boolean isExist(ReturnNewsDTO newsDTO) {
		// Searches the news lists only, not headline items. newsDTO must not be null.
		Cursor c = newsRows(null);
		try {
			while (c.moveToNext()) {
				for (ReturnNewsDTO news : GsonUtil.parseList(c.getString(3), ReturnNewsDTO.class)) {
					if (news.getNewsId() != null && news.getNewsId().equalsIgnoreCase(newsDTO.getNewsId())) {
						return true;
					}
				}
			}
			return false;
		} finally {
			c.close();
		}
	}

	/**
	 * A null partId covers every sub-column. Every entry whose id matches, ignoring case, is
	 * replaced by the same newsDTO object.
	 */
	private void replaceNews(ReturnNewsDTO newsDTO, String partId) {
		Cursor c = newsRows(partId);
		try {
			while (c.moveToNext()) {
				List<ReturnNewsDTO> list = GsonUtil.parseList(c.getString(3), ReturnNewsDTO.class);
				boolean changed = false;
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getNewsId() != null && list.get(i).getNewsId().equalsIgnoreCase(newsDTO.getNewsId())) {
						list.set(i, newsDTO);
						changed = true;
					}
				}
				if (changed) {
					putList(c.getString(0), c.getString(1), KIND_NEWS, list);
				}
			}
		} finally {
			c.close();
		}
	}

	/**
	 * Returns only news-kind rows, with columns in the order partId, lbsCode, kind, json. Callers
	 * read the JSON at index 3.
	 */
	private Cursor newsRows(String partId) {
		if (partId == null) {
			return getReadableDatabase().query(TABLE_PARTNEWS, new String[] { "partId", "lbsCode", "kind", "json" },
					"kind = ?", new String[] { String.valueOf(KIND_NEWS) }, null, null, null);
		}
		return getReadableDatabase().query(TABLE_PARTNEWS, new String[] { "partId", "lbsCode", "kind", "json" },
				"kind = ? and partId = ?", new String[] { String.valueOf(KIND_NEWS), partId }, null, null, null);
	}

	private List<PartListDTO> allPartLists() {
		List<PartListDTO> result = new ArrayList<PartListDTO>();
		Cursor c = getReadableDatabase().query(TABLE_PARTLIST, new String[] { "json" }, null, null, null, null, null);
		try {
			while (c.moveToNext()) {
				result.add(GsonUtil.fromJson(c.getString(0), PartListDTO.class));
			}
		} finally {
			c.close();
		}
		return result;
	}

	private void fillNews(PartDTO part, String lbsCode) {
		String news = getList(part.getPartId(), lbsCode, KIND_NEWS);
		if (news != null) {
			part.setDefaultNews(GsonUtil.parseList(news, ReturnNewsDTO.class));
		}
		String hots = getList(part.getPartId(), lbsCode, KIND_HOT);
		if (hots != null) {
			part.setHotSpot(GsonUtil.parseList(hots, HotSpotNewsDTO.class));
		}
	}

	private String getList(String partId, String lbsCode, int kind) {
		Cursor c = getReadableDatabase().query(TABLE_PARTNEWS, new String[] { "json" },
				"partId = ? and lbsCode = ? and kind = ?", new String[] { String.valueOf(partId), code(lbsCode), String.valueOf(kind) },
				null, null, null);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	/**
	 * Lists without a sub-column id are dropped.
	 */
	private void putList(String partId, String lbsCode, int kind, Object list) {
		if (partId == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("partId", partId);
		values.put("lbsCode", code(lbsCode));
		values.put("kind", kind);
		values.put("json", GsonUtil.format(list));
		getWritableDatabase().insertWithOnConflict(TABLE_PARTNEWS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
