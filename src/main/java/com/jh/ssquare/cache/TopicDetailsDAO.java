package com.jh.ssquare.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jh.ssquare.dto.NoticeContentDTO;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Cached notice lists of each user, one list per key (a topic keyword, the square, an activity),
 * newest first.
 */
public class TopicDetailsDAO {
	private SquareDBHelper helper;

	public TopicDetailsDAO(Context context) {
		helper = SquareDBHelper.getInstance(context);
	}

	/**
	 * Null arguments become the string "null", matching how rows are written. A missing send time
	 * is stored as 0 and sorts last.
	 */
	public synchronized List<NoticeContentDTO> getHotTopicDetails(String keyword, String userId) {
		List<NoticeContentDTO> list = new ArrayList<NoticeContentDTO>();
		Cursor cursor = helper.getReadableDatabase().query(SquareDBHelper.NOTICES, new String[] { "json" },
				"listKey = ? AND userId = ?", new String[] { String.valueOf(keyword), String.valueOf(userId) }, null, null,
				"sendTime DESC");
		// Each row's JSON is parsed back into a notice.
		try {
			while (cursor.moveToNext()) {
				list.add(GsonUtil.parseMessage(cursor.getString(0), NoticeContentDTO.class));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * Parameter order is userId then keyword, the reverse of getHotTopicDetails.
	 */
	public synchronized void deleteHotTopicDetails(String userId, String keyword) {
		helper.getWritableDatabase().delete(SquareDBHelper.NOTICES, "listKey = ? AND userId = ?",
				new String[] { String.valueOf(keyword), String.valueOf(userId) });
	}

	/** Removes a deleted notice from every list of the user. */
	public synchronized void deleteNotice(String noticeId, String userId) {
		// Every list key of the user loses this notice.
		helper.getWritableDatabase().delete(SquareDBHelper.NOTICES, "noticeId = ? AND userId = ?",
				new String[] { String.valueOf(noticeId), String.valueOf(userId) });
	}

	/** Adds or replaces the given notices in the list. */
	public synchronized void insertHotTopicDetails(List<NoticeContentDTO> list, String userId, String keyword) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// One transaction for the batch, so it is stored whole or not at all.
		db.beginTransaction();
		try {
			for (NoticeContentDTO dto : list) {
				// Replaces only this list's copy of the notice; other lists keep their own rows.
				String[] args = { String.valueOf(keyword), String.valueOf(userId), String.valueOf(dto.getNoticeId()) };
				db.delete(SquareDBHelper.NOTICES, "listKey = ? AND userId = ? AND noticeId = ?", args);
				ContentValues values = new ContentValues();
				values.put("listKey", args[0]);
				values.put("userId", args[1]);
				values.put("noticeId", args[2]);
				values.put("sendTime", dto.getSendTime() == null ? 0 : dto.getSendTime().getTime());
				values.put("json", GsonUtil.format(dto));
				db.insert(SquareDBHelper.NOTICES, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
