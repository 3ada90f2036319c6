/*
 * Stores member messages per user in a local SQLite table and reads them back as MessageDTO
 * objects. getInstance lazily builds one shared helper from the application context. onCreate
 * builds the table from the names in MembersMessageTable, and onUpgrade adds the url and type
 * columns when they are missing. inserts and deleteMsg write, and selectAll reads, with
 * getMessageValues and parseMessage converting between a MessageDTO and a row.
 */
package com.jh.webmessagecomponent.members.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;
import com.jh.webmessagecomponent.members.dto.MessageDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员消息数据库
 *
 */
public class MembersMessageDbHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "membermsg.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, and onUpgrade acts
	 * only when the new version is 2.
	 */
	private static final int DBVERSION = 2;
	private static MembersMessageDbHelper mInstance;

	public MembersMessageDbHelper(Context context) {
		super(context, DB_NAME, null, DBVERSION);
	}

	/**
	 * The second null check inside the lock stops two threads that both saw null from each
	 * building a helper; after the first call the same object is returned.
	 */
	public static MembersMessageDbHelper getInstance() {
		if (mInstance == null) {
			synchronized (MembersMessageDbHelper.class) {
				if (mInstance == null) {
					mInstance = new MembersMessageDbHelper(AppSystem.getInstance().getContext());
				}
			}
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// ID autoincrements and msgid has no unique constraint, so inserting the same message
		// twice stores two rows.
		String createStr = "create table IF NOT EXISTS  " + MembersMessageTable.TABLE + "(" +
				"ID" + " Integer PRIMARY KEY autoincrement, " +
				MembersMessageTable.USERID + " varchar(50), " +
				MembersMessageTable.CREATETIME + " varchar(100), " +
				MembersMessageTable.MSGID + " varchar(100), " +
				MembersMessageTable.MSGURL + " varchar(500), " +
				MembersMessageTable.MSGTYPE + " varchar(50), " +
				MembersMessageTable.CONTENT + " varchar(500))";
		// SQL and state errors are only printed, so opening the database goes on even if the table
		// was not created.
		try {
			db.execSQL(createStr);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion == 2) {
			// ADD COLUMN fails on a column that already exists, so each column is added only when
			// checkColumnExist reports it missing.
			if (!checkColumnExist(db, MembersMessageTable.TABLE, MembersMessageTable.MSGURL)) {
				String contactTable = "ALTER TABLE " + MembersMessageTable.TABLE + " ADD COLUMN " + MembersMessageTable.MSGURL + " varchar(500)";
				db.execSQL(contactTable);
			}
			if (!checkColumnExist(db, MembersMessageTable.TABLE, MembersMessageTable.MSGTYPE)) {
				String contactTable = "ALTER TABLE " + MembersMessageTable.TABLE + " ADD COLUMN " + MembersMessageTable.MSGTYPE + " varchar(50)";
				db.execSQL(contactTable);
			}
		}
	}

	/**
	 * 判断某一张表中是否存在某一字段
	 *
	 * @param db         数据库对象
	 * @param tableName  表名
	 * @param columnName 字段名
	 * @return
	 */
	public boolean checkColumnExist(SQLiteDatabase db, String tableName
			, String columnName) {
		boolean result = false;
		Cursor cursor = null;
		try {
			// LIMIT 0 returns no rows, but the cursor still carries the column names, which is all
			// getColumnIndex needs.
			cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
			result = cursor != null && cursor.getColumnIndex(columnName) != -1;
		} catch (Exception e) {
			// A missing table or any other query error is printed and leaves the result false.
			e.printStackTrace();
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 插入list数据到数据库
	 */
	public synchronized void inserts(List<MessageDTO> messages, String userId) {
		// Rows are inserted one by one with no transaction, so an exception stops the loop and the
		// rows already written stay.
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			for (MessageDTO message : messages) {
				ContentValues values = getMessageValues(message, userId);
				db.insert(MembersMessageTable.TABLE, null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ContentValues getMessageValues(MessageDTO messageDto, String userId) {
		ContentValues values = new ContentValues();
		// The owner comes from the userId argument, not the DTO, and selectAll and deleteMsg match
		// rows on that same value.
		values.put(MembersMessageTable.USERID, userId);
		// The column is varchar, so SQLite stores the number as text; for example 1500 is kept as
		// "1500", and parseMessage parses it back to 1500.
		values.put(MembersMessageTable.CREATETIME, Long.valueOf(messageDto.getCreateTime()));
		values.put(MembersMessageTable.CONTENT, messageDto.getVIPContent());
		values.put(MembersMessageTable.MSGURL, messageDto.getUrl());
		values.put(MembersMessageTable.MSGTYPE, messageDto.getMsgType());
		values.put(MembersMessageTable.MSGID, messageDto.getMsgId());
		return values;
	}

	public void deleteMsg(String userId,String msgId) {
		SQLiteDatabase db = getWritableDatabase();
		// Every row with this msgid and userId pair is removed, duplicates included; count is the
		// number deleted, 0 when none matched.
		int count = db.delete(MembersMessageTable.TABLE, MembersMessageTable.MSGID + " = ? and " + MembersMessageTable.USERID + " = ? "
				, new String[]{msgId,userId});
		System.out.println(count);
	}


	/**
	 * 获取该用户全部会员信息
	 *
	 * @param userId
	 * @return
	 */
	public synchronized List<MessageDTO> selectAll(String userId) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.query(MembersMessageTable.TABLE,
				null,
				MembersMessageTable.USERID + "=?",
				new String[]{userId},
				null,
				null,
				null);

		List<MessageDTO> messages = new ArrayList<MessageDTO>();
		// An error while reading ends the loop with no log, and the messages parsed so far are
		// returned.
		try {
			if (cursor != null)
				while (cursor.moveToNext()) {
					MessageDTO message = parseMessage(cursor);
					messages.add(message);
				}
		} catch (Exception ex) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return messages;
	}

	private MessageDTO parseMessage(Cursor cursor) {
		String msgid = cursor.getString(cursor.getColumnIndex(MembersMessageTable.MSGID));
		String content = cursor.getString(cursor.getColumnIndex(MembersMessageTable.CONTENT));
		String url = cursor.getString(cursor.getColumnIndex(MembersMessageTable.MSGURL));
		String msgType = cursor.getString(cursor.getColumnIndex(MembersMessageTable.MSGTYPE));
		// A null or non-numeric createtime makes parseLong throw, which ends the loop in selectAll
		// at that row.
		long time = Long.parseLong(cursor.getString(cursor.getColumnIndex(MembersMessageTable.CREATETIME)));
		MessageDTO messageDTO = new MessageDTO();
		messageDTO.setMsgId(msgid);
		messageDTO.setVIPContent(content);
		messageDTO.setCreateTime(time);
		messageDTO.setUrl(url);
		messageDTO.setMsgType(msgType);
		return messageDTO;
	}
}
