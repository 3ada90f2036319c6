package com.jh.contactgroupcomponent.database;

import java.util.ArrayList;
import java.util.List;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.bean.ContextDTO;
import com.jh.contactgroupcomponentinterface.IGroupInfoInterface;
import com.jh.contactgroupcomponentinterface.model.QueryUserGroupDTO;

/**
 * 本地保存的群信息（group_info.db），按当前用户区分。status 为 2 表示已加入（已通过）。
 */
public class GroupInfoHelper extends SQLiteOpenHelper implements IGroupInfoInterface {
	/**
	 * Rows are keyed by (ownerId, id), so each user keeps a separate copy of each group.
	 */
	private static final String TABLE = "group_info";
	private static final int STATUS_PASS = 2;
	private static GroupInfoHelper instance;

	private GroupInfoHelper(Context context) {
		super(context, "group_info.db", null, 1);
	}

	/**
	 * Holds the application context so the singleton does not keep an Activity alive.
	 */
	public static synchronized GroupInfoHelper getInstance(Context context) {
		if (instance == null) {
			instance = new GroupInfoHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (ownerId varchar(50), id varchar(50), name varchar(100),"
				+ " icon varchar(500), groupDesc varchar(500), status int, primary key (ownerId, id))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops all saved groups. They are not migrated.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	public synchronized void insertGroupInfo(QueryUserGroupDTO info) {
		ContentValues values = new ContentValues();
		values.put("ownerId", ContextDTO.getCurrentUserId());
		values.put("id", info.getId());
		values.put("name", info.getName());
		values.put("icon", info.getIcon());
		values.put("groupDesc", info.getDesc());
		values.put("status", info.getStatus());
		// With the (ownerId, id) key, replace overwrites the current user's existing row for the
		// same group.
		getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * insertGroupInfo re-enters this lock (Java monitors are reentrant) and writes to the same
	 * database, so the whole list commits or rolls back together. A null list throws. An empty
	 * list commits nothing.
	 */
	public synchronized void insertGroupInfoList(List<QueryUserGroupDTO> list) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (QueryUserGroupDTO info : list) {
				insertGroupInfo(info);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public synchronized QueryUserGroupDTO getGroupInfo(String squareId) {
		List<QueryUserGroupDTO> list = query("ownerId=? and id=?", new String[] { ContextDTO.getCurrentUserId(), squareId });
		// The filter covers the full primary key, so there is at most one row.
		return list.isEmpty() ? null : list.get(0);
	}

	/** 已加入的群 */
	public synchronized List<QueryUserGroupDTO> getPassGroupList() {
		return query("ownerId=? and status=?", new String[] { ContextDTO.getCurrentUserId(), String.valueOf(STATUS_PASS) });
	}

	/** userId 已加入 groupId（按该用户保存的群列表） */
	@Override
	public synchronized boolean isInGroup(String groupId, String userId) {
		// Uses userId as ownerId, so it answers only from the groups saved locally for that user.
		return !query("ownerId=? and id=? and status=?", new String[] { userId, groupId, String.valueOf(STATUS_PASS) })
				.isEmpty();
	}

	public synchronized void deleteGroupInfo(String squareId) {
		getWritableDatabase().delete(TABLE, "ownerId=? and id=?", new String[] { ContextDTO.getCurrentUserId(), squareId });
	}

	private List<QueryUserGroupDTO> query(String where, String[] args) {
		List<QueryUserGroupDTO> list = new ArrayList<QueryUserGroupDTO>();
		// A null column list returns all columns. They are read below by name, not by position.
		Cursor cursor = getReadableDatabase().query(TABLE, null, where, args, null, null, null);
		try {
			while (cursor.moveToNext()) {
				QueryUserGroupDTO dto = new QueryUserGroupDTO();
				dto.setId(cursor.getString(cursor.getColumnIndex("id")));
				dto.setName(cursor.getString(cursor.getColumnIndex("name")));
				dto.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
				dto.setDesc(cursor.getString(cursor.getColumnIndex("groupDesc")));
				dto.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				list.add(dto);
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
