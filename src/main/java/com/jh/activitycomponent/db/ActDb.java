/*
 * Stores ActivityViewDto rows in a single SQLite table and reads them back. One helper per process
 * is built lazily on the application context. Each public method opens a writable database into
 * the shared db field and closes it before returning. insertData replaces the whole table and
 * getActs rebuilds the list, while getActjsonExt and update read and rewrite only the jsonExt
 * column of rows matched by actId. End times are kept as epoch milliseconds, while server and
 * start times are kept as formatted text.
 */
package com.jh.activitycomponent.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.activitycomponentinterface.dto.ActivityViewDto;
import com.jh.common.app.application.AppSystem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActDb extends SQLiteOpenHelper{

	private static String dbName = "actdb";
	private static int dbVersion = 1;
	private static String TABLE = "actTable";
	private SQLiteDatabase db;

	private static ActDb helper;

	private ActDb(Context context) {
		super(context, dbName, null, dbVersion);
	}

	public static ActDb getInstance(){
		if (helper == null) {
			synchronized (ActDb.class) {
				if (helper == null) {
					helper = new ActDb(AppSystem.getInstance().getContext().getApplicationContext());
				}
			}
		}
		return helper;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sqlBuilder = new StringBuilder();
		// Columns are declared without types, so SQLite stores whatever type each ContentValues
		// value holds. Only _id is a key, so actId may repeat.
		sqlBuilder.append("CREATE TABLE  IF NOT EXISTS ").append(TABLE).append(" ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,");
		sqlBuilder.append(ActDBCol.actIconPath).append(",").append(ActDBCol.actId).append(",").append(ActDBCol.actTheme).append(",");
		sqlBuilder.append(ActDBCol.bgColor).append(",").append(ActDBCol.endTime).append(",");
		sqlBuilder.append(ActDBCol.jsonExt).append(",").append(ActDBCol.serverTime).append(",")
				.append(ActDBCol.showForm).append(",")
				.append(ActDBCol.startTime).append(",").append(ActDBCol.actType).append(")");

		try{
			// db here is the parameter, the database being created, not the field of the same name.
			db.execSQL(sqlBuilder.toString());
		}
		catch (SQLException e) {
			e.printStackTrace();
		}catch(IllegalStateException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 添加数据表到数据库中
	 */
	public void insertData(List<ActivityViewDto>  list){
		// A null or empty list returns early and leaves the previously stored rows in place.
		if (list == null || list.size() == 0) {
			return;
		}
		// The pattern has no year or seconds, so startTime and serverTime keep only month, day,
		// hour and minute. Parsing them in getActs yields a Date in 1970 with those fields.
		SimpleDateFormat timeData = new SimpleDateFormat("MM月dd日   HH:mm");
		db=getWritableDatabase();
		// Existing rows are removed first, so after the loop the table holds only this list's
		// rows.
		db.delete(TABLE, null, null);
		for (ActivityViewDto activityViewDto : list) {
			ContentValues values = new ContentValues();
			values.put(ActDBCol.actIconPath, activityViewDto.getActIconPath());
			values.put(ActDBCol.actId, activityViewDto.getId());
			values.put(ActDBCol.bgColor, activityViewDto.getBgColor());
			values.put(ActDBCol.actTheme, activityViewDto.getActTheme());
			// End time is stored as epoch milliseconds, unlike the text-formatted times below, so
			// it round-trips exactly.
			values.put(ActDBCol.endTime ,activityViewDto.getEndTime().getTime());
			values.put(ActDBCol.jsonExt, activityViewDto.getJsonExt());
			String seTime = timeData.format(activityViewDto.getServerTime());
			values.put(ActDBCol.serverTime , seTime);
			values.put(ActDBCol.showForm, activityViewDto.getShowForm());
			String stTime = timeData.format(activityViewDto.getStartTime());
			values.put(ActDBCol.startTime, stTime );
			values.put(ActDBCol.actType, activityViewDto.getActType());
			db.insert(TABLE, null, values);
			
		}
		if (db != null) {
			db.close();
		}
	}

	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Raising dbVersion drops the table and recreates it empty, discarding every cached row.
		db.execSQL("DROP TABLE " + TABLE );
		this.onCreate(db);
	}
	
	/**
	 * 获取数据库中的列表数据
	 */
	public List<ActivityViewDto> getActs(){
		db=getWritableDatabase();
		SimpleDateFormat timeData = new SimpleDateFormat("MM月dd日   HH:mm");
		List<ActivityViewDto> list = new ArrayList<ActivityViewDto>();
		Cursor cursor = db.query(TABLE, null, null, null, null, null, null);
		// An empty table yields an empty list, not null.
		if (cursor != null && cursor.getCount() > 0) {
			int actIconPathIndex = cursor.getColumnIndex(ActDBCol.actIconPath);
			int actIdIndex =cursor.getColumnIndex(ActDBCol.actId);
			int bgColorIndex = cursor.getColumnIndex(ActDBCol.bgColor);
			int actThemeIndex =cursor.getColumnIndex(ActDBCol.actTheme);
			int endTimeIndex = cursor.getColumnIndex(ActDBCol.endTime);
			int jsonExtIndex = cursor.getColumnIndex(ActDBCol.jsonExt);
			int serverTimeIndex = cursor.getColumnIndex(ActDBCol.serverTime);
			int showFormIndex = cursor.getColumnIndex(ActDBCol.showForm);
			int startTimeIndex = cursor.getColumnIndex(ActDBCol.startTime);
			int actTypeIndex = cursor.getColumnIndex(ActDBCol.actType);
			while(cursor.moveToNext()){
				ActivityViewDto activityViewDto = new ActivityViewDto();
				activityViewDto.setActIconPath(cursor.getString(actIconPathIndex));
				activityViewDto.setActTheme(cursor.getString(actThemeIndex));
				activityViewDto.setActType(cursor.getInt(actTypeIndex));
				activityViewDto.setBgColor(cursor.getString(bgColorIndex));
				// The long is turned into text and parsed back to build the Date, giving the same
				// millisecond value.
				String endTime = cursor.getLong(endTimeIndex) + "";
				activityViewDto.setEndTime(new Date(Long.valueOf(endTime)));
				activityViewDto.setId(cursor.getString(actIdIndex));
				activityViewDto.setJsonExt(cursor.getString(jsonExtIndex));
				
				String serverTime = cursor.getString(serverTimeIndex);
				try {
					// If the stored text does not match the pattern, the stack trace is printed
					// and serverTime stays unset on that row.
					activityViewDto.setServerTime(timeData.parse(serverTime));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				activityViewDto.setShowForm(cursor.getInt(showFormIndex));
				
				String startTime = cursor.getString(startTimeIndex);
				try {
					activityViewDto.setStartTime(timeData.parse(startTime));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				list.add(activityViewDto);
			}
			
		}
		if (db != null) {
			db.close();
		}
		return list;
	}
	
	/**
	 * Returns the jsonExt of the row whose actId matches. With duplicate actIds the last row read
	 * wins, and no match or a query failure returns null.
	 */
	public String getActjsonExt(String actId){
		
		 String jsonExt = null;
		 Cursor cursor = null;
		 db=getWritableDatabase();
		 try {
			 cursor = db.query(TABLE, null, ActDBCol.actId + " = ? ", new String[]{actId}, null, null, null);
			 if (cursor != null) {
				 while (cursor.moveToNext()) {
					 int jsonExtIndex = cursor.getColumnIndex(ActDBCol.jsonExt);
					 jsonExt = cursor.getString(jsonExtIndex);
				}
			 }
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		 if (db != null) {
			 db.close();
		 }
		 
		return jsonExt;
		
	}
	
	public void update(String actId , String jsonExt){
		db = getWritableDatabase();
		db.beginTransaction();
		try {
			// Only jsonExt changes, through upDatValue. If update throws, setTransactionSuccessful
			// is skipped and endTransaction rolls the change back.
			db.update(TABLE, upDatValue(jsonExt), ActDBCol.actId + "= ? ", new String[]{actId});
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}
		db.endTransaction();
		if (db != null) {
			db.close();
		}
	}
	
	private ContentValues upDatValue(String jsonExt){
		ContentValues values = new ContentValues();
		values.put(ActDBCol.jsonExt, jsonExt);
		return values;
	}
}
