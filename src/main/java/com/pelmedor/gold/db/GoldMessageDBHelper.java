/*
 * Keeps a small SQLite table of messages keyed by user id and returns the newest message visible
 * to the current user. A lazily created single helper opens the database once and reuses that
 * connection. Saving deletes any earlier row with the same user id before inserting, and stamps
 * the row with the save time. Reading picks the latest row whose user id is empty or matches the
 * current user, and two converters map between rows and message objects.
 */
package com.pelmedor.gold.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.pelmedor.gold.db.model.GoldMessageDTO;

/**
 * 消息Db
 */
public class GoldMessageDBHelper extends SQLiteOpenHelper {
	private SQLiteDatabase mDB;
	private static final String name = "goldmsg.db";
	private static final int version = 1;
	private static final String TABLE_GOLDMESSAGE = "goldmessage";
	private static final String Id = "Id";
	private static final String content = "content";
	private static final String code = "code";
	// 用于存储用户id，userId相同的保留一条 ，没有包留一条
	private static final String UserId = "userId";
	private static final String MSGTime = "MSGTime";
	private static GoldMessageDBHelper dbHelper;

	/**
	 * The first call builds the instance from the application context, and later calls return that
	 * same instance.
	 */
	public static GoldMessageDBHelper getdbHelper(){
		if (dbHelper == null) {
			dbHelper = new  GoldMessageDBHelper(AppSystem.getInstance().getContext());
		}
		return dbHelper;
	}

	/**
	 * The database is opened once and cached in mDB. If opening it writable throws, it falls back
	 * to a read-only handle so reads can still work.
	 */
	private SQLiteDatabase getDB() {
		if (mDB == null) {
			try {
				mDB = getWritableDatabase();
			} catch (Exception e) {
				mDB = getReadableDatabase();
			}
		}
		return mDB;
	}

	private GoldMessageDBHelper(Context context) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table has no primary key or unique constraint, so duplicate Id values are accepted.
		// Keeping one row per user comes only from the delete in saveGoldMessage.
		String sqlString = "CREATE TABLE  IF NOT EXISTS " + TABLE_GOLDMESSAGE
				+ " (" + Id + " INTEGER,"
				+ content + " TEXT," 
				+ code + " TEXT,"
				+ UserId + " TEXT,"
				+ MSGTime + " INTEGER );";// 消息时间
		try {
			db.execSQL(sqlString);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops every stored message and rebuilds the empty table.
		db.execSQL("DROP TABLE " + TABLE_GOLDMESSAGE);
		onCreate(db);
	}
	public void deleteAllMessage() {
		getDB().delete(TABLE_GOLDMESSAGE, null,null);
	}
	public void deleteMessageByUserId(String userId) {
		try {
			SQLiteDatabase db = getDB();
			db.delete(TABLE_GOLDMESSAGE, UserId+"=?", new String[] {userId});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
	
	public boolean saveGoldMessage(GoldMessageDTO msgDTO) {
		try {
			SQLiteDatabase db = getDB();
			// The delete comes first so each user id keeps one row. For example, saving twice for
			// "u1" leaves only the second message. insert returns -1 on failure, which maps to
			// false.
			db.delete(TABLE_GOLDMESSAGE, UserId+"=?", new String[] {msgDTO.getUserId()});
			
			ContentValues values = message2Values(msgDTO);
			return db.insert(TABLE_GOLDMESSAGE, null, values) != -1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public GoldMessageDTO selectMessage() {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getDB();
			String userId = ContextDTO.getCurrentUserId();

			// A row with an empty user id is visible to every user. Sorting by MSGTime descending
			// makes the first row the most recent save.
			cursor = db.query(TABLE_GOLDMESSAGE, null, UserId+"=? or "+UserId+"=?",new String[]{"",userId}, null, null,
					"MSGTime desc");
			if (cursor != null) {
				if (cursor.moveToNext()) {
					return cursor2GoldMessageDTO(cursor);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return null;
	}
	private GoldMessageDTO cursor2GoldMessageDTO(Cursor c) {
		GoldMessageDTO msg = new GoldMessageDTO();
		msg.setId(c.getString(c.getColumnIndex(Id)));
		msg.setContent(c.getString(c.getColumnIndex(content)));
		msg.setCode(c.getString(c.getColumnIndex(code)));
		msg.setUserId(c.getString(c.getColumnIndex(UserId)));
		// MSGTime is stored as an INTEGER but is read back here as a string.
		msg.setMSGTime(c.getString(c.getColumnIndex(MSGTime)));
		return msg;
	}

	private ContentValues message2Values(GoldMessageDTO goldMessageDTO) {
		ContentValues values = new ContentValues();
		values.put(Id, goldMessageDTO.getId());
		values.put(content, goldMessageDTO.getContent());
		values.put(code, goldMessageDTO.getCode());
		values.put(UserId, goldMessageDTO.getUserId());
		// The time recorded is the moment of saving, not any time carried by the message object.
		values.put(MSGTime, System.currentTimeMillis());
		return values;
	}
}
