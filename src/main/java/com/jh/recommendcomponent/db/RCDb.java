/*
 * Caches two lists in a local SQLite database: recommendation entries and related items. One
 * helper instance, built lazily from the application context, opens the writable database at the
 * start of each public method and closes it in that method's finally block, so the db field only
 * holds the handle for the current call. Each insert method deletes every row in its table before
 * writing the new list, so the table keeps only the last non-empty list saved. Each read method
 * returns every row of its table as new DTOs, or an empty list.
 */
package com.jh.recommendcomponent.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;
import com.jh.recommendcomponent.dto.RecommendViewDTO;
import com.jh.recommendcomponent.dto.RelatedDataContent;

import java.util.ArrayList;
import java.util.List;

public class RCDb extends SQLiteOpenHelper{
	
	/**
	 * Created on first use by getInstance and shared by every caller after that.
	 */
	private static RCDb helper;
	/**
	 * Reassigned by each public method and closed before it returns, so concurrent calls on the
	 * single instance share this one field.
	 */
	private SQLiteDatabase db;

	private static String dbName = "recommenddb";
	/**
	 * Changing this number makes SQLiteOpenHelper run onUpgrade, which discards both tables and
	 * their cached rows.
	 */
	private static int dbVersion = 2;
	private static String TABLE = "recommendTable";
	private static String Related_Table = "relatedTable";
	/**
	 * These public names hold the same strings as RecommendDBCol, but the SQL in this class reads
	 * the names from RecommendDBCol.
	 */
	public static String BizJsonStr = "BizJsonStr";
	public static String BizType = "BizType";
	public static String ImageUrl = "ImageUrl";
	public static String LinkUrl = "LinkUrl";
	public static String Title = "Title";
	public static String TurnViewType = "TurnViewType";
	
	private RCDb(Context context) {
		super(context, dbName, null, dbVersion);
	}

	/**
	 * Double-checked creation under the class lock builds the helper at most once; it is given the
	 * application context taken from AppSystem's context.
	 */
	public static RCDb getInstance() {
		if (helper == null) {
			synchronized (RCDb.class) {
				if (helper == null) {
					helper = new RCDb(AppSystem.getInstance().getContext()
							.getApplicationContext());
				}
			}
		}
		return helper;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The recommendation columns have no declared type, so SQLite keeps each value with the
		// type it was inserted as; BizType and TurnViewType are inserted as ints.
		String sqlString = "CREATE TABLE  IF NOT EXISTS " + TABLE + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,"+RecommendDBCol.BizJsonStr+","+RecommendDBCol.BizType+","+RecommendDBCol.ImageUrl+","+RecommendDBCol.LinkUrl+","+RecommendDBCol.Title
		+ ","+RecommendDBCol.TurnViewType+ ")";
		
		String sqlStringRelated = "create table IF NOT EXISTS  "+Related_Table+"(_id INTEGER PRIMARY KEY AUTOINCREMENT , "+RelatedTable.ImageUrl+" varchar(500), "+RelatedTable.ItemId+" varchar(100), "
		+RelatedTable.Name+" varchar(100), "+RelatedTable.Price+" varchar(100))";
		// A failing statement is only printed, so SQLiteOpenHelper sees creation as successful
		// even if a table was not made.
		try {
			db.execSQL(sqlString);
			db.execSQL(sqlStringRelated);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading does not migrate data: both tables are dropped and onCreate recreates them
		// empty.
		db.execSQL("DROP TABLE IF EXISTS "+TABLE);
		db.execSQL("DROP TABLE IF EXISTS "+Related_Table);
		onCreate(db);
	}
	
	public void insertData(List<RecommendViewDTO> data) {
		
		// Null or empty input returns before the database is opened, so the previously stored rows
		// stay in place.
		if (data == null || data.size() == 0) {
			return;
		}

		db = getWritableDatabase();
		try {
			// All old rows are removed first; the delete and each insert are separate statements,
			// so an exception partway through leaves only the rows inserted before it.
			db.delete(TABLE, null, null);		
				
				for(int i =0;i<data.size();i++){
					RecommendViewDTO activityViewDto = data.get(i);
					ContentValues cv = new ContentValues();
					cv.put(RecommendDBCol.BizJsonStr, activityViewDto.getBizJsonStr());
					cv.put(RecommendDBCol.BizType, activityViewDto.getBizType());
					cv.put(RecommendDBCol.ImageUrl, activityViewDto.getImageUrl());
					cv.put(RecommendDBCol.LinkUrl, activityViewDto.getLinkUrl());
					cv.put(RecommendDBCol.Title, activityViewDto.getTitle());
					cv.put(RecommendDBCol.TurnViewType, activityViewDto.getTurnViewType());
					db.insert(TABLE, null, cv);
				}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	public List<RecommendViewDTO> getSGLs() {
		db = getWritableDatabase();
		Cursor cursor = null;
		int BizJsonStrIndex;
		int BizTypeIndex;
		int ImageUrlIndex;
		int LinkUrlIndex;
		int TitleIndex;
		int TurnViewTypeIndex;
		List<RecommendViewDTO> sgls = new ArrayList<RecommendViewDTO>();
		try {
			// No selection, grouping or ordering is given, so every row comes back in the order
			// SQLite returns them.
			cursor = db.query(TABLE, null, null, null, null, null, null);
			// An empty table returns the empty list early; the finally block still closes the
			// cursor and the database.
			if (cursor == null || cursor.getCount() <= 0) {
				return sgls;
			}
			RecommendViewDTO activityViewDto;
			BizJsonStrIndex = cursor.getColumnIndex(RecommendDBCol.BizJsonStr);
			BizTypeIndex = cursor.getColumnIndex(RecommendDBCol.BizType);
			ImageUrlIndex = cursor.getColumnIndex(RecommendDBCol.ImageUrl);
			LinkUrlIndex = cursor.getColumnIndex(RecommendDBCol.LinkUrl);
			TitleIndex = cursor.getColumnIndex(RecommendDBCol.Title);
			TurnViewTypeIndex = cursor.getColumnIndex(RecommendDBCol.TurnViewType);
			// Each row becomes a new DTO; isAD, partId and BizObject are not stored, so they come
			// back as false, null and null.
			while(cursor.moveToNext()){
				activityViewDto = new RecommendViewDTO();
				activityViewDto.setBizJsonStr(cursor.getString(BizJsonStrIndex));
				activityViewDto.setBizType(cursor.getInt(BizTypeIndex));
				activityViewDto.setImageUrl(cursor.getString(ImageUrlIndex));
				activityViewDto.setLinkUrl(cursor.getString(LinkUrlIndex));
				activityViewDto.setTitle(cursor.getString(TitleIndex));
				activityViewDto.setTurnViewType(cursor.getInt(TurnViewTypeIndex));
				sgls.add(activityViewDto);
			}
			
		} catch (Exception e) {
			// After an exception, the list still holds the rows read before it and is returned as
			// is.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return sgls;
	}
	


	public List<RelatedDataContent> getRelatedDataContents(){
		db = getWritableDatabase();
		Cursor cursor = null;
		int ImageUrlIndex;
		int ItemIdIndex;
		int NameIndex;
		int PriceIndex;
		
		List<RelatedDataContent> sgls = new ArrayList<RelatedDataContent>();
		try {
			// Reads every related-items row using the same pattern as getSGLs.
			cursor = db.query(Related_Table, null, null, null, null, null, null);
			if (cursor == null || cursor.getCount() <= 0) {
				return sgls;
			}
			RelatedDataContent activityViewDto;
			ImageUrlIndex = cursor.getColumnIndex(RelatedTable.ImageUrl);
			ItemIdIndex = cursor.getColumnIndex(RelatedTable.ItemId);
			NameIndex = cursor.getColumnIndex(RelatedTable.Name);
			PriceIndex = cursor.getColumnIndex(RelatedTable.Price);

			while(cursor.moveToNext()){
				activityViewDto = new RelatedDataContent();
				// The ImageUrl column fills the DTO's icon and the ItemId column fills its itemid.
				activityViewDto.setIcon(cursor.getString(ImageUrlIndex));
				activityViewDto.setItemid(cursor.getString(ItemIdIndex));
				activityViewDto.setName(cursor.getString(NameIndex));
				activityViewDto.setPrice(cursor.getString(PriceIndex));
				sgls.add(activityViewDto);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return sgls;
	}
	
	
	
	public void insertRelatedData(List<RelatedDataContent> data) {
		
		if (data == null || data.size() == 0) {
			return;
		}

		db = getWritableDatabase();
		try {
			// Same replace-all steps as insertData: clear the table, then insert one row per list
			// entry.
			db.delete(Related_Table, null, null);		
				
				for(int i =0;i<data.size();i++){
					RelatedDataContent activityViewDto = data.get(i);
					ContentValues cv = new ContentValues();
					cv.put(RelatedTable.ImageUrl, activityViewDto.getIcon());
					cv.put(RelatedTable.ItemId, activityViewDto.getItemid());
					cv.put(RelatedTable.Name, activityViewDto.getName());
					cv.put(RelatedTable.Price, activityViewDto.getPrice());
					db.insert(Related_Table, null, cv);
				}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
}
