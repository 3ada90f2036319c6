package com.jh.contactgroupcomponent.square.db;

import java.util.ArrayList;
import java.util.List;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;
import com.jh.contactgroupcomponent.square.domain.SquareDTO;

/**
 * 加入通讯录的广场（square.db），按用户区分。
 */
public class SquareDBHelper extends SQLiteOpenHelper {
	/**
	 * Rows are keyed by (userId, squareId), so each user keeps their own set of squares.
	 */
	private static final String TABLE = "square";
	private static SquareDBHelper instance;

	private SquareDBHelper(Context context) {
		super(context, "square.db", null, 1);
	}

	/**
	 * Built once from the application context held by AppSystem, so it does not keep any Activity
	 * alive.
	 */
	public static synchronized SquareDBHelper getInstance() {
		if (instance == null) {
			instance = new SquareDBHelper(AppSystem.getInstance().getContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (userId varchar(50), squareId varchar(50),"
				+ " squareName varchar(100), squareAppId varchar(50), primary key (userId, squareId))");
	}

	/**
	 * Raising the version number drops every stored square. The list is refilled only when
	 * addAllSquare runs again.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/**
	 * On the primary key (userId, squareId), CONFLICT_REPLACE overwrites the name and appId of an
	 * existing row.
	 */
	public synchronized void add(SquareDTO square) {
		ContentValues values = new ContentValues();
		values.put("userId", square.getUserId());
		values.put("squareId", square.getSquareId());
		values.put("squareName", square.getSquareName());
		values.put("squareAppId", square.getSquareAppId());
		getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** 用服务端的列表替换本地的 */
	public synchronized void addAllSquare(List<SquareDTO> squares) {
		SQLiteDatabase db = getWritableDatabase();
		// The delete and the inserts run in one transaction, so a failure halfway rolls back to
		// the previous list. The nested add and delAll calls are on the same connection and lock,
		// and synchronized is reentrant.
		db.beginTransaction();
		try {
			if (!squares.isEmpty()) {
				delAll(squares.get(0).getUserId());
			}
			for (SquareDTO square : squares) {
				add(square);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public synchronized boolean contains(SquareDTO square) {
		Cursor cursor = getReadableDatabase().query(TABLE, null, "userId=? and squareId=?",
				new String[] { square.getUserId(), square.getSquareId() }, null, null, null);
		try {
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	public synchronized void del(String userId, String squareId) {
		getWritableDatabase().delete(TABLE, "userId=? and squareId=?", new String[] { userId, squareId });
	}

	public synchronized void delAll(String userId) {
		getWritableDatabase().delete(TABLE, "userId=?", new String[] { userId });
	}

	public synchronized List<SquareDTO> getAllSquare(String userId) {
		List<SquareDTO> list = new ArrayList<SquareDTO>();
		Cursor cursor = getReadableDatabase().query(TABLE, null, "userId=?", new String[] { userId }, null, null, null);
		try {
			while (cursor.moveToNext()) {
				SquareDTO square = new SquareDTO();
				// userId is not read from the row, because the query already matched it.
				square.setUserId(userId);
				square.setSquareId(cursor.getString(cursor.getColumnIndex("squareId")));
				square.setSquareName(cursor.getString(cursor.getColumnIndex("squareName")));
				square.setSquareAppId(cursor.getString(cursor.getColumnIndex("squareAppId")));
				list.add(square);
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
