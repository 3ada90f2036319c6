package com.jh.contactfriendcomponent.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.contactfriendcomponent.model.FriendNotice;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 好友通知表。每个登录用户对每个好友只保留一条通知；noticeType 为 1 的是自己发出的申请，
 * 其余是收到的通知。
 */
public class FriendsNoticeDBHelper extends SQLiteOpenHelper {
	private static FriendsNoticeDBHelper mInstance;
	private static final String DB_NAME = "friends_notice.db";
	private static final String T = FriendsNoticeContacts.tableName;
	/**
	 * Opened on first use and kept open for the life of the singleton.
	 */
	private SQLiteDatabase db;

	public FriendsNoticeDBHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}

	public static synchronized FriendsNoticeDBHelper getInstance() {
		if (mInstance == null) {
			mInstance = new FriendsNoticeDBHelper(AppSystem.getInstance().getContext());
		}
		return mInstance;
	}

	private SQLiteDatabase getDb() {
		if (db == null) {
			db = getWritableDatabase();
		}
		return db;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The primary key (ownerId, friendId) keeps one notice per friend for each user; the
		// replace in insertFriendNotice relies on it. messageTime holds epoch milliseconds.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + T + " (" + FriendsNoticeContacts.noticeId + " varchar(50),"
				+ FriendsNoticeContacts.noticeType + " int," + FriendsNoticeContacts.eventId + " varchar(50),"
				+ FriendsNoticeContacts.noticeSource + " int," + FriendsNoticeContacts.messageTime + " long,"
				+ FriendsNoticeContacts.friendHead + " varchar(200)," + FriendsNoticeContacts.friendId + " varchar(50),"
				+ FriendsNoticeContacts.friendName + " varchar(50)," + FriendsNoticeContacts.ownerId + " varchar(50),"
				+ FriendsNoticeContacts.friendExt + " varchar(200)," + FriendsNoticeContacts.readState + " int,"
				+ " primary key (" + FriendsNoticeContacts.ownerId + "," + FriendsNoticeContacts.friendId + "))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table with all stored notices, then recreates it.
		db.execSQL("DROP TABLE IF EXISTS " + T);
		onCreate(db);
	}

	/**
	 * 保存一条通知，同一好友的旧通知被替换。
	 */
	public synchronized void insertFriendNotice(FriendNotice notice) {
		// A notice without a friend id has no key, so it is skipped.
		if (notice == null || notice.getFriendId() == null) {
			return;
		}
		// A missing id and time are filled in on the passed object, so the caller sees them too.
		if (notice.getNoticeId() == null) {
			notice.setNoticeId(UUID.randomUUID().toString());
		}
		if (notice.getMessageTime() == null) {
			notice.setMessageTime(new Date());
		}
		ContentValues values = toValues(notice);
		// The owner is always the last logged-in user; it is not taken from the notice.
		values.put(FriendsNoticeContacts.ownerId, ILoginService.getIntance().getLastUserId());
		// REPLACE removes the row with the same owner and friend and writes this one. Every
		// column, readState included, comes from notice.
		getDb().insertWithOnConflict(T, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public synchronized void updateFriendNotice(FriendNotice notice) {
		if (notice == null) {
			return;
		}
		// Matches on the current user and the notice's friend. toValues has no ownerId, so the
		// owner column stays as it was, and a null messageTime keeps the stored time.
		getDb().update(T, toValues(notice), FriendsNoticeContacts.ownerId + "=? and " + FriendsNoticeContacts.friendId + "=?",
				new String[] { ILoginService.getIntance().getLastUserId(), notice.getFriendId() });
	}

	/** 自己发出的申请 */
	public List<FriendNotice> getFriendsListSend(String ownerId) {
		// Rows of type type_wait_verification are the user's own requests; received notices are
		// every other type.
		return query(FriendsNoticeContacts.ownerId + "=? and " + FriendsNoticeContacts.noticeType + "=?",
				new String[] { ownerId, String.valueOf(FriendsNoticeContacts.type_wait_verification) });
	}

	/** 收到的通知 */
	public List<FriendNotice> getFriendsListReceive(String ownerId) {
		return query(FriendsNoticeContacts.ownerId + "=? and " + FriendsNoticeContacts.noticeType + "<>?",
				new String[] { ownerId, String.valueOf(FriendsNoticeContacts.type_wait_verification) });
	}

	public int getUnReadNoticeMessageCount(String ownerId) {
		Cursor cursor = null;
		try {
			// Only received notices count as unread; the user's own requests are left out.
			cursor = getDb().rawQuery("select count(*) from " + T + " where " + FriendsNoticeContacts.ownerId + "=? and "
					+ FriendsNoticeContacts.readState + "=? and " + FriendsNoticeContacts.noticeType + "<>?",
					new String[] { ownerId, String.valueOf(FriendsNoticeContacts.state_unRead),
							String.valueOf(FriendsNoticeContacts.type_wait_verification) });
			// count(*) always yields one row; the 0 covers a cursor with none.
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public synchronized void updateFriendNoticeReadState(String ownerId) {
		// "<>" marks received notices read; "=" in the sent variant marks own requests read.
		updateReadState(ownerId, "<>");
	}

	public synchronized void updateFriendSendNoticeReadState(String ownerId) {
		updateReadState(ownerId, "=");
	}

	/**
	 * Not synchronized itself. Both callers hold the lock.
	 */
	private void updateReadState(String ownerId, String typeOperator) {
		ContentValues values = new ContentValues();
		values.put(FriendsNoticeContacts.readState, FriendsNoticeContacts.state_readed);
		// typeOperator is spliced into the SQL. ownerId and the type stay bound arguments.
		getDb().update(T, values, FriendsNoticeContacts.ownerId + "=? and " + FriendsNoticeContacts.noticeType + typeOperator + "?",
				new String[] { ownerId, String.valueOf(FriendsNoticeContacts.type_wait_verification) });
	}

	/** 删除会话时清空收到的通知 */
	public synchronized void deleteFriendsNotice(String ownerId) {
		// The user's own sent requests are kept.
		getDb().delete(T, FriendsNoticeContacts.ownerId + "=? and " + FriendsNoticeContacts.noticeType + "<>?",
				new String[] { ownerId, String.valueOf(FriendsNoticeContacts.type_wait_verification) });
	}

	public synchronized void deleteFriendByFriendId(String ownerId, String friendId) {
		getDb().delete(T, FriendsNoticeContacts.ownerId + "=? and " + FriendsNoticeContacts.friendId + "=?",
				new String[] { ownerId, friendId });
	}

	private List<FriendNotice> query(String where, String[] args) {
		List<FriendNotice> notices = new ArrayList<FriendNotice>();
		Cursor cursor = null;
		try {
			// Newest first by messageTime.
			cursor = getDb().query(T, null, where, args, null, null, FriendsNoticeContacts.messageTime + " desc");
			while (cursor.moveToNext()) {
				FriendNotice notice = new FriendNotice();
				notice.setNoticeId(cursor.getString(cursor.getColumnIndex(FriendsNoticeContacts.noticeId)));
				notice.setNoticeType(cursor.getInt(cursor.getColumnIndex(FriendsNoticeContacts.noticeType)));
				notice.setEventId(cursor.getString(cursor.getColumnIndex(FriendsNoticeContacts.eventId)));
				notice.setNoticeSource(cursor.getInt(cursor.getColumnIndex(FriendsNoticeContacts.noticeSource)));
				// A null messageTime column reads as 0, which is the epoch.
				notice.setMessageTime(new Date(cursor.getLong(cursor.getColumnIndex(FriendsNoticeContacts.messageTime))));
				notice.setFriendHead(cursor.getString(cursor.getColumnIndex(FriendsNoticeContacts.friendHead)));
				notice.setFriendId(cursor.getString(cursor.getColumnIndex(FriendsNoticeContacts.friendId)));
				notice.setFriendName(cursor.getString(cursor.getColumnIndex(FriendsNoticeContacts.friendName)));
				notice.setFriendExt(cursor.getString(cursor.getColumnIndex(FriendsNoticeContacts.friendExt)));
				notice.setReadState(cursor.getInt(cursor.getColumnIndex(FriendsNoticeContacts.readState)));
				notices.add(notice);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return notices;
	}

	private ContentValues toValues(FriendNotice notice) {
		ContentValues values = new ContentValues();
		values.put(FriendsNoticeContacts.noticeId, notice.getNoticeId());
		values.put(FriendsNoticeContacts.noticeType, notice.getNoticeType());
		values.put(FriendsNoticeContacts.eventId, notice.getEventId());
		values.put(FriendsNoticeContacts.noticeSource, notice.getNoticeSource());
		// Without a time the column is left out. Insert always fills it first, and an update then
		// keeps the stored value.
		if (notice.getMessageTime() != null) {
			values.put(FriendsNoticeContacts.messageTime, notice.getMessageTime().getTime());
		}
		values.put(FriendsNoticeContacts.friendHead, notice.getFriendHead());
		values.put(FriendsNoticeContacts.friendId, notice.getFriendId());
		values.put(FriendsNoticeContacts.friendName, notice.getFriendName());
		values.put(FriendsNoticeContacts.friendExt, notice.getFriendExt());
		values.put(FriendsNoticeContacts.readState, notice.getReadState());
		return values;
	}
}
