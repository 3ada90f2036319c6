package com.jh.publiccontact.db;

import java.util.ArrayList;
import java.util.List;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jh.common.app.application.AppSystem;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccontact.db.model.ContactTable;

/**
 * 场景联系人（客服、访客等）在 contacts 表中的缓存，按登录用户和场景区分。
 */
public class ContactDBHelper extends ContactBaseHelper {
	private static ContactDBHelper instance;

	private ContactDBHelper(Context context) {
		super(context);
	}

	/**
	 * Single shared instance on the application context; every method is synchronized on it, so
	 * database calls from different threads run one at a time.
	 */
	public static synchronized ContactDBHelper getInstance() {
		if (instance == null) {
			instance = new ContactDBHelper(AppSystem.getInstance().getContext());
		}
		return instance;
	}

	/**
	 * 第 start 条起最多 count 个联系人。
	 */
	public synchronized List<ContactDTO> getListInfo(String userId, String sceneType, int start, int count) {
		List<ContactDTO> list = new ArrayList<ContactDTO>();
		Cursor cursor = null;
		try {
			// LIMIT "start,count" is offset then row count, ordered by ID: start 20, count 10
			// gives rows 21 to 30. Returns an empty list, never null.
			cursor = getWritableDatabase().query(ContactTable.TABLE, null,
					ContactTable.LOGINED_USERID + "=? and scene_type=?", new String[] { userId, sceneType }, null,
					null, ContactTable.ID, start + "," + count);
			while (cursor.moveToNext()) {
				ContactDTO dto = new ContactDTO();
				dto.setUserid(cursor.getString(cursor.getColumnIndex(ContactTable.FROM_ID)));
				dto.setName(cursor.getString(cursor.getColumnIndex(ContactTable.USER_NAME)));
				dto.setUrl(cursor.getString(cursor.getColumnIndex(ContactTable.HEAD_URL)));
				dto.setUserAccount(cursor.getString(cursor.getColumnIndex(ContactTable.USER_ACCOUNT)));
				dto.setLocation(cursor.getString(cursor.getColumnIndex(ContactTable.LOCATION)));
				dto.setNormal(cursor.getInt(cursor.getColumnIndex(ContactTable.IS_NORMAL)) == 1);
				dto.setSceneType(sceneType);
				list.add(dto);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Appends rows without deleting old ones, so call clearDB first to replace a user's scene. A
	 * null list does nothing. The scene comes from each DTO, not from a parameter.
	 */
	public synchronized void insertAll(String userId, List<ContactDTO> contacts) {
		if (contacts == null) {
			return;
		}
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (ContactDTO dto : contacts) {
				ContentValues values = new ContentValues();
				values.put(ContactTable.LOGINED_USERID, userId);
				values.put(ContactTable.FROM_ID, dto.getUserid());
				values.put(ContactTable.USER_NAME, dto.getName());
				values.put(ContactTable.HEAD_URL, dto.getUrl());
				values.put(ContactTable.USER_ACCOUNT, dto.getUserAccount());
				values.put(ContactTable.LOCATION, dto.getLocation());
				values.put("scene_type", dto.getSceneType());
				values.put(ContactTable.IS_NORMAL, dto.isNormal() ? 1 : 0);
				// insert returns -1 on failure instead of throwing, so a rejected row is skipped
				// and the rest still commit.
				db.insert(ContactTable.TABLE, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public synchronized void clearDB(String userId, String sceneType) {
		getWritableDatabase().delete(ContactTable.TABLE, ContactTable.LOGINED_USERID + "=? and scene_type=?",
				new String[] { userId, sceneType });
	}
}
