/*
 * Caches headline items per part id in a local SQLite table. getInstance builds one helper, and
 * getDb opens one shared database handle. insertHotNewsIntoPart replaces a part's rows, and
 * getPartHotSpotNewsDTO reads them back as TurnViewsDTO objects. Ad items are never stored, and
 * every item read back is marked as not an ad.
 */
package com.jh.turnview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.turnviewinterface.domain.TurnViewsDTO;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class TurnViewsDBHelper extends SQLiteOpenHelper {

	/**
	 * Static, so the first opened handle is shared by all helpers; getDb falls back to
	 * getReadableDatabase if getWritableDatabase throws.
	 */
	private static SQLiteDatabase db;
	public SQLiteDatabase getDb() {
		if(db == null) {
			try {
				db = getWritableDatabase();
			} catch (Exception e) {
				db = getReadableDatabase();
			}
		}
		return db;
	}

	    private static TurnViewsDBHelper mInstance;
		public static TurnViewsDBHelper getInstance() {
			if (mInstance == null) {
				mInstance = new TurnViewsDBHelper(AppSystem.getInstance()
						.getContext());
			}
			return mInstance;
		}

		private static final String DB_NAME = "turnnews.db";
		private String sqlString;
		public TurnViewsDBHelper(Context context) {
			super(context, DB_NAME, null, 5);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// No primary key: rows belong to a part only through the partId column, and
			// turnViewType is declared TEXT though it is read back with getInt.
			sqlString = "CREATE TABLE  IF NOT EXISTS " + TableTurnViews.tableName + " ("
					+ TableTurnViews.partId + " TEXT,"
					+ TableTurnViews.bizJsonStr + " TEXT,"
					+ TableTurnViews.bizType + " INTEGER,"
					+ TableTurnViews.ImageUrl + " TEXT,"
					+ TableTurnViews.linkUrl + " TEXT,"
					+ TableTurnViews.title + " TEXT,"
					+ TableTurnViews.turnViewType + " TEXT"
					+ ")";
			db.execSQL(sqlString);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change drops the table and recreates it empty, so all cached items are
			// lost.
			db.execSQL("DROP TABLE IF EXISTS " + TableTurnViews.tableName);
			onCreate(db);
		}

		/**
		 * 方法描述：从数据库查询出焦点新闻列表 输入参数：partId
		 * 
		 * @return
		 */

		public List<TurnViewsDTO> getPartHotSpotNewsDTO(String partId) {
			SQLiteDatabase db = getDb();
			// A partId with no stored rows gives an empty list, never null.
			List<TurnViewsDTO> dtos = new ArrayList<TurnViewsDTO>();

			sqlString = "select * from " + TableTurnViews.tableName + " where "
					+ TableTurnViews.partId + " = ?";
			Cursor cursor = null;
			try {
				cursor = db.rawQuery(sqlString, new String[] { String.valueOf(partId) });
				if (cursor != null) {
					while (cursor.moveToNext()) {
						TurnViewsDTO dto = new TurnViewsDTO();

						String BizJsonStr = cursor.getString(cursor
								.getColumnIndex(TableTurnViews.bizJsonStr));
						int BizType = cursor.getInt(cursor
								.getColumnIndex(TableTurnViews.bizType));
						String ImageUrl = cursor.getString(cursor
								.getColumnIndex(TableTurnViews.ImageUrl));
						String LinkUrl = cursor.getString(cursor
								.getColumnIndex(TableTurnViews.linkUrl));
						String Title = cursor.getString(cursor
								.getColumnIndex(TableTurnViews.title));
						int TurnViewType = cursor.getInt(cursor
								.getColumnIndex(TableTurnViews.turnViewType));

						dto.setBizJsonStr(BizJsonStr);
						dto.setBizType(BizType);
						dto.setImageUrl(ImageUrl);
						dto.setLinkUrl(LinkUrl);
						dto.setTitle(Title);
						dto.setPartId(partId);
						dto.setTurnViewType(TurnViewType);
						// Loaded items are flagged as non-ads, matching insertHotNewsIntoPart,
						// which skips ads when writing.
						dto.setIsAD(false);
						dtos.add(dto);
					}
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return dtos;
		}

		/**
		 * 方法描述：把焦点新闻入库 输入参数：partId
		 */
		public synchronized void insertHotNewsIntoPart(List<TurnViewsDTO> hots,
				String partId) {
			SQLiteDatabase db = getDb();
			try {
				// Old rows for the part are deleted first and outside the transaction, so a null
				// or empty list just clears the part. Example: three items, one an ad, leave two
				// rows.
				db.delete(TableTurnViews.tableName, TableTurnViews.partId
						+ " = ? ", new String[] { partId });
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (hots != null && hots.size() != 0) {
				db.beginTransaction();
				try {
					for (TurnViewsDTO hot : hots) {
						if (!hot.getIsAD()) {
							db.insert(TableTurnViews.tableName, null,
									bulidHotNewsValues(hot, partId));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// An insert that throws is caught inside the try, and the transaction is still
				// marked successful, so rows inserted before it are kept.
				db.setTransactionSuccessful();
				db.endTransaction();
			}
		}

		/**
		 * 方法描述：删除焦点新闻 输入参数：partId
		 * 
		 * @param partId
		 */
		public void deleteHotNewsByPartId(String partId) {
			SQLiteDatabase db = getDb();
			// Same delete as the start of insertHotNewsIntoPart, but without a catch, so database
			// errors reach the caller.
			db.delete(TableTurnViews.tableName, TableTurnViews.partId
					+ " = ? ", new String[] { partId });
		}

		private ContentValues bulidHotNewsValues(TurnViewsDTO hot, String partId) {
			ContentValues contentValues = new ContentValues();
			contentValues.put(TableTurnViews.partId, partId);

			// When the item has no stored JSON string but carries a biz object, the object is
			// serialized with GsonUtil.format and written back into the item, so the caller's DTO
			// changes too.
			if (TextUtils.isEmpty(hot.getBizJsonStr())
					&& hot.getBizObject() != null) {
				hot.setBizJsonStr(GsonUtil.format(hot.getBizObject()));
			}
			contentValues.put(TableTurnViews.bizJsonStr, hot.getBizJsonStr());
			contentValues.put(TableTurnViews.bizType, hot.getBizType());
			contentValues.put(TableTurnViews.ImageUrl, hot.getImageUrl());
			contentValues.put(TableTurnViews.linkUrl, hot.getLinkUrl());
			contentValues.put(TableTurnViews.title, hot.getTitle());
			contentValues.put(TableTurnViews.turnViewType,
					hot.getTurnViewType());

			return contentValues;
		}
	
}
