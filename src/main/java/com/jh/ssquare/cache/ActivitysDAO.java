package com.jh.ssquare.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jh.ssquare.common.ActivityJoinStatusManager;
import com.jh.ssquare.dto.ActivityDTO;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity list of each user, newest start time first.
 */
public class ActivitysDAO {
	private SquareDBHelper helper;

	public ActivitysDAO(Context context) {
		helper = SquareDBHelper.getInstance(context);
	}

	/**
	 * String.valueOf turns a null user into "null", matching how save stores it. A missing start
	 * time is stored as 0 and sorts last.
	 */
	public synchronized List<ActivityDTO> getActivitys(String userId) {
		List<ActivityDTO> list = new ArrayList<ActivityDTO>();
		Cursor cursor = helper.getReadableDatabase().query(SquareDBHelper.ACTIVITYS, new String[] { "json" },
				"userId = ?", new String[] { String.valueOf(userId) }, null, null, "startTime DESC");
		try {
			while (cursor.moveToNext()) {
				// Each row holds the whole DTO as JSON, parsed back here.
				list.add(GsonUtil.parseMessage(cursor.getString(0), ActivityDTO.class));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/** The activity with this id in the user's list, or null. */
	public synchronized ActivityDTO getActivity(String activityId, String userId) {
		Cursor cursor = helper.getReadableDatabase().query(SquareDBHelper.ACTIVITYS, new String[] { "json" },
				"actId = ? AND userId = ?", new String[] { activityId, String.valueOf(userId) }, null, null, null);
		try {
			// Only the first row is used if several match.
			return cursor.moveToFirst() ? GsonUtil.parseMessage(cursor.getString(0), ActivityDTO.class) : null;
		} finally {
			cursor.close();
		}
	}

	/** Adds or replaces the given activities in the user's list. */
	public synchronized void insertActivitys(List<ActivityDTO> dtos, String userId) {
		// One transaction, so the whole batch is stored or none of it is.
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			for (ActivityDTO dto : dtos) {
				save(db, dto, userId);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public synchronized void deleteActivitys(String userId) {
		helper.getWritableDatabase().delete(SquareDBHelper.ACTIVITYS, "userId = ?", new String[] { String.valueOf(userId) });
	}

	/** Marks the activity joined by the user, one more joiner, and tells the listening screens. */
	public void joinActivity(String activityId, String userId) {
		// Read, change and write happen under one lock, so two joins cannot both start from the
		// old count.
		synchronized (this) {
			ActivityDTO dto = getActivity(activityId, userId);
			// An uncached or already joined activity changes nothing and sends no notification.
			if (dto == null || dto.isIsJoin()) {
				return;
			}
			dto.setIsJoin(true);
			dto.setJoinCount(dto.getJoinCount() + 1);
			save(helper.getWritableDatabase(), dto, userId);
		}
		// Listeners are told after the lock is released.
		ActivityJoinStatusManager.getInstance().notifyUpdate();
	}

	/**
	 * Delete then insert acts as an upsert on actId and userId, since the table has no unique key.
	 * Callers hold this DAO's lock.
	 */
	private void save(SQLiteDatabase db, ActivityDTO dto, String userId) {
		db.delete(SquareDBHelper.ACTIVITYS, "actId = ? AND userId = ?", new String[] { dto.getId(), String.valueOf(userId) });
		ContentValues values = new ContentValues();
		values.put("actId", dto.getId());
		values.put("userId", String.valueOf(userId));
		// A null start time is stored as 0.
		values.put("startTime", dto.getStartTime() == null ? 0 : dto.getStartTime().getTime());
		values.put("json", GsonUtil.format(dto));
		db.insert(SquareDBHelper.ACTIVITYS, null, values);
	}
}
