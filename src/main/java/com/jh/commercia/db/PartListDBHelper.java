package com.jh.commercia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;
import com.jh.commercia.bean.PartDTO;
import com.jh.commercia.bean.PartListDTO;
import com.jh.commercia.bean.ReturnNewsDTO;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Cache of the business-news columns: each column's part list and each part's loaded news.
 */
public class PartListDBHelper extends SQLiteOpenHelper {
	private static final String PARTLISTS = "partlists";
	private static final String PARTNEWS = "partnews";
	private static PartListDBHelper instance;

	private PartListDBHelper(Context context) {
		// Version 1. Raising it runs onUpgrade, which drops both tables, so the whole cache is
		// lost rather than migrated.
		super(context, "commercia_parts.db", null, 1);
	}

	public static synchronized PartListDBHelper getInstance() {
		if (instance == null) {
			instance = new PartListDBHelper(AppSystem.getInstance().getContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each row holds one JSON document under its id. The primary key lets replace overwrite
		// the row for the same id.
		db.execSQL("CREATE TABLE " + PARTLISTS + " (paperId TEXT PRIMARY KEY, json TEXT)");
		db.execSQL("CREATE TABLE " + PARTNEWS + " (partId TEXT PRIMARY KEY, json TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + PARTLISTS);
		db.execSQL("DROP TABLE IF EXISTS " + PARTNEWS);
		onCreate(db);
	}

	private String read(String table, String keyColumn, String key) {
		Cursor cursor = getReadableDatabase().query(table, new String[] { "json" }, keyColumn + " = ?",
				new String[] { String.valueOf(key) }, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	private void write(String table, String keyColumn, String key, String json) {
		ContentValues values = new ContentValues();
		values.put(keyColumn, String.valueOf(key));
		values.put("json", json);
		// replace removes any row with the same key first, so a write always overwrites.
		getWritableDatabase().replace(table, null, values);
	}

	/** Stores the column's part list (the parts' news are kept apart, see insertNewsIntoPart). */
	public synchronized void insertPartList(PartListDTO partListDTO) {
		// Only ids, names and parent ids are copied, so each part's news stays out of this row.
		// The news are stored per part in PARTNEWS and joined back on read.
		PartListDTO copy = new PartListDTO();
		copy.setPaperId(partListDTO.getPaperId());
		copy.setModifyTime(partListDTO.getModifyTime());
		List<PartDTO> parts = new ArrayList<PartDTO>();
		// A null part list is stored as an empty one, so reads of this row always get a list to
		// loop over.
		if (partListDTO.getPartList() != null) {
			for (PartDTO part : partListDTO.getPartList()) {
				PartDTO bare = new PartDTO();
				bare.setPartId(part.getPartId());
				bare.setPartName(part.getPartName());
				bare.setParentId(part.getParentId());
				parts.add(bare);
			}
		}
		copy.setPartList(parts);
		write(PARTLISTS, "paperId", partListDTO.getPaperId(), GsonUtil.format(copy));
	}

	/** The column's cached parts, each with its cached news; null when the column is not cached. */
	public synchronized PartListDTO getPartListDTO(String paperId) {
		String json = read(PARTLISTS, "paperId", paperId);
		if (json == null) {
			return null;
		}
		PartListDTO partListDTO = GsonUtil.fromJson(json, PartListDTO.class);
		// One PARTNEWS read per part.
		for (PartDTO part : partListDTO.getPartList()) {
			part.setDefaultNews(getNews(part.getPartId()));
		}
		return partListDTO;
	}

	/** Replaces the cached news of the part. */
	public synchronized void insertNewsIntoPart(List<ReturnNewsDTO> news, String partId) {
		// A null list is stored as empty, which replaces the news cached before.
		write(PARTNEWS, "partId", partId, GsonUtil.format(news == null ? new ArrayList<ReturnNewsDTO>() : news));
	}

	private List<ReturnNewsDTO> getNews(String partId) {
		String json = read(PARTNEWS, "partId", partId);
		// A missing row or a null parse gives an empty list, never null.
		List<ReturnNewsDTO> news = json == null ? null : GsonUtil.parseList(json, ReturnNewsDTO.class);
		return news == null ? new ArrayList<ReturnNewsDTO>() : news;
	}

	/** The cached part with its cached news; null when no column holds it. */
	public synchronized PartDTO getPartDTO(String partId) {
		// Scans every cached column. When several columns hold the part, the first row read wins.
		Cursor cursor = getReadableDatabase().query(PARTLISTS, new String[] { "json" }, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				PartListDTO partListDTO = GsonUtil.fromJson(cursor.getString(0), PartListDTO.class);
				for (PartDTO part : partListDTO.getPartList()) {
					// The id is compared ignoring case; a part with a null id is skipped.
					if (part.getPartId() != null && part.getPartId().equalsIgnoreCase(partId)) {
						part.setDefaultNews(getNews(partId));
						return part;
					}
				}
			}
		} finally {
			cursor.close();
		}
		return null;
	}
}
