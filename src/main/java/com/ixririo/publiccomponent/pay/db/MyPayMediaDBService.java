/*
 * Stores a user's purchased stories in the MyPayMedia table and reads them back, joined with the
 * Story table, as display-ready MediaDTO objects. The constructor opens a writable database and a
 * StoryDBService. insertMyBuyStorys runs inside one transaction: for each purchase, it makes sure
 * a Story row exists, deletes any earlier purchase row for that story, then inserts the new one.
 * queryMyPayStorys turns each joined row into a MediaDTO with formatted counts and publish time.
 * The static table methods create, drop and upgrade the schema for the database helper.
 */
package com.ixririo.publiccomponent.pay.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ixririo.publiccomponent.db.BBSDatabase;
import com.ixririo.publiccomponent.db.StoryDBService;
import com.ixririo.publiccomponent.pay.entity.MyPayMediaDTO;
import com.ixririo.publiccomponent.util.Helpers;
import com.ixririo.publiccomponent.util.StoryUtil;
import com.ixririo.publiccomponent.util.TimeUtils;
import com.pelmedor.commonlib.R;
import com.pelmedor.mvpPublicComponentInterface.constants.MediaOperateType;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyPayMediaDBService {

	public final static String TABLE_MYPAYMDEIA = "MyPayMedia";
	private Context mContext;

	private SQLiteDatabase db = null;

	/**
	 * Formats the publish date part as year-month-day inside the localized time string.
	 */
	private SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd",
			Locale.CHINA);

	/**
	 * Column names for the purchase table; their SQL types are set in tableCreate.
	 */
	public final class MyPayMediaColumns {
		public final static String USER_ID = "UserID";
		public final static String CHARGEGOLD = "ChargeGold";
		public final static String CHARGETIME = "ChargeTime";
		public final static String SPECIALID = "SpecialId";
		public final static String STORYID = "StoryId";
	}

	private StoryDBService storyDBService;

	public MyPayMediaDBService(Context cxt) {
		mContext = cxt;
		storyDBService = new StoryDBService(cxt);
		BBSDatabase datebase = BBSDatabase
				.getDatabaseHelper(cxt);
		db = datebase.getWritableDatabase();
	}
	
	/**
	 * Returns an empty list, never null, when nothing matches or a SQLException occurs. Rows are
	 * ordered by newest ChargeTime first.
	 */
	public List<MediaDTO> queryMyPayStorys(String userId, StoryUtil.MediaType mediaType) {
		List<MediaDTO> dtos = new ArrayList<MediaDTO>();
		Cursor cursor = null;
		try {
			StringBuffer sb = new StringBuffer();
			sb.append("SELECT ");
			sb.append("a.").append("StoryId").append(",");
			sb.append("a.").append("Name").append(",");
			sb.append("a.").append("MediaType").append(",");
			sb.append("a.").append("MediaUrl").append(",");

			sb.append("a.").append("MediaFileName").append(",");
			sb.append("a.").append("CreatorNickName").append(",");
			sb.append("a.").append("CategoryId").append(",");
			sb.append("a.").append("CategoryName").append(",");
			sb.append("a.").append("Html").append(",");
			sb.append("a.").append("Status").append(",");
			sb.append("a.").append("HasPraised").append(",");
			sb.append("a.").append("HasCollected").append(",");
			sb.append("a.").append("PraiseCount").append(",");
			sb.append("a.").append("CollectCount").append(",");
			sb.append("a.").append("ReportCount").append(",");
			sb.append("a.").append("CommentCount").append(",");
			sb.append("a.").append("DownloadCount").append(",");
			sb.append("a.").append("ShareCount").append(",");
			sb.append("a.").append("PlayCount").append(",");
			sb.append("a.").append("PlayingCount").append(",");
			sb.append("a.").append("PublishTime").append(",");
			sb.append("a.").append("CoverUrl").append(" ");

			sb.append(" FROM  ").append("Story")
					.append(" a ");
			sb.append(" INNER JOIN ");
			sb.append(TABLE_MYPAYMDEIA);
			sb.append(" b ");
			sb.append(" ON ").append(" a.").append("StoryId")
					.append("=b.").append(MyPayMediaColumns.STORYID);
			sb.append(" and a.").append("userID").append("=b.")
					.append(MyPayMediaColumns.USER_ID);

			sb.append(" WHERE b.").append(MyPayMediaColumns.USER_ID);

			// For all media types the clause becomes "WHERE b.UserID =?" with one argument;
			// otherwise it becomes "WHERE b.UserID =? and MediaType =?" with two. The argument
			// arrays below must keep this placeholder count.
			if (StoryUtil.MediaType.all != mediaType) {
				sb.append("  =?  and ").append("MediaType");
			}
			sb.append(" =? ");
			sb.append(" order by ")
			  .append(MyPayMediaColumns.CHARGETIME).append(" desc ");
			if (StoryUtil.MediaType.all != mediaType) {
				// The media type is bound as the string form of its value().
				cursor = db.rawQuery(sb.toString(), new String[] { userId,
						"" + mediaType.value() });
			} else {
				cursor = db.rawQuery(sb.toString(), new String[] { userId });
			}

			// On an empty result, moveToFirst returns false and the loop is skipped.
			if (cursor != null && cursor.moveToFirst()) {
				do {
					MediaDTO dto = getStoryFromCursorByClass(cursor);
					if (dto != null) {
						dtos.add(dto);
					}
				} while (cursor.moveToNext());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed in finally, on both success and exception.
			if (cursor != null)
				cursor.close();
		}
		return dtos;
	}
	
	
	/**
	 * get cursor to <class:MediaDTO>
	 */
	private MediaDTO getStoryFromCursorByClass(Cursor cursor) {
		// Columns are looked up by name and must appear in the SELECT list of queryMyPayStorys, so
		// a new field has to be added in both places.
		MediaDTO retDto = new MediaDTO();
		if (cursor != null) {

			StringBuffer sb = new StringBuffer();

			retDto.setCategoryId(cursor.getString(cursor
					.getColumnIndex("CategoryId")));
			retDto.setCategoryName(cursor.getString(cursor
					.getColumnIndex("CategoryName")));

			int collectCountInt = cursor.getInt(cursor
					.getColumnIndex("CollectCount"));
			retDto.setCollectStr(StoryUtil.getCollectCountStr(collectCountInt));
			retDto.setCollectCount(collectCountInt);

			retDto.setCommentCount(cursor.getInt(cursor
					.getColumnIndex("CommentCount")));

			retDto.setCoverUrl(cursor.getString(cursor
					.getColumnIndex("CoverUrl")));
			retDto.setCreatorNickName(cursor.getString(cursor
					.getColumnIndex("CreatorNickName")));

			int downloadCountInt = cursor.getInt(cursor
					.getColumnIndex("DownloadCount"));
			retDto.setDowloadStr(StoryUtil.getDownloadCountStr(downloadCountInt));
			retDto.setDownloadCount(downloadCountInt);

			// Flags are stored as integers; only 1 means true, and any other value means false.
			retDto.setHasCollected(cursor.getInt(cursor
					.getColumnIndex("HasCollected")) == 1 ? true
					: false);
			retDto.setHasPraised(cursor.getInt(cursor
					.getColumnIndex("HasPraised")) == 1 ? true
					: false);
			retDto.setHtml(cursor.getString(cursor
					.getColumnIndex("Html")));
			retDto.setId(cursor.getString(cursor
					.getColumnIndex("StoryId")));

			int likeCount = cursor.getInt(cursor
					.getColumnIndex("PraiseCount"));

			retDto.setLikeStr(StoryUtil.getPraiseCountStr(likeCount));

			retDto.setPraiseCount(likeCount);

			retDto.setMediaFileName(cursor.getString(cursor
					.getColumnIndex("MediaFileName")));
			retDto.setMediaType(cursor.getInt(cursor
					.getColumnIndex("MediaType")));
			retDto.setMediaUrl(cursor.getString(cursor
					.getColumnIndex("MediaUrl")));
			retDto.setName(cursor.getString(cursor
					.getColumnIndex("Name")));
			// The publish time string is parsed to milliseconds, formatted as a date, and inserted
			// into the resource format string.
			int timeResId = R.string.store_upload_time_format;
			String publishTimeStrDB = cursor.getString(cursor
					.getColumnIndex("PublishTime"));
			long publishTimeLongDB = TimeUtils.parseTime(publishTimeStrDB);
			retDto.setPublishTimeStr(String.format(
					mContext.getString(timeResId), formater
							.format(new Date(publishTimeLongDB))));

			int playcount = cursor.getInt(cursor
					.getColumnIndex("PlayCount"));
			int playingcount = cursor.getInt(cursor
					.getColumnIndex("PlayingCount"));

			retDto.setPlayCount(playcount);
			retDto.setPlayingCount(playingcount);
			sb = new StringBuffer();
			// The listen string is playing count, a slash, then play count, each passed through
			// Helpers.getFormatedNumber.
			sb.append(Helpers.getFormatedNumber(playingcount))
					.append("/").append(Helpers.getFormatedNumber(playcount));
			retDto.setListenStr(sb.toString());

			retDto.setReportCount(cursor.getInt(cursor
					.getColumnIndex("ReportCount")));
			retDto.setShareCount(cursor.getInt(cursor
					.getColumnIndex("ShareCount")));
			retDto.setStatus(cursor.getInt(cursor
					.getColumnIndex("Status")));
			// Purchased items are marked noShare, unlike server-fetched items, which get
			// canOperate.
			retDto.setOperateType(MediaOperateType.noShare);

		}

		return retDto;
	}

	/**
	 * ChargeTime is stored as the long from TimeUtils.parseTime; a SQLException is ignored, so a
	 * failed insert adds nothing.
	 */
	public void insertMyBuyStory(String userId, MyPayMediaDTO dto,
			String specialid) {
		try {
			ContentValues value = new ContentValues();
			long time = TimeUtils.parseTime(dto.getChargeTime());
			value.put(MyPayMediaColumns.CHARGETIME, time);
			value.put(MyPayMediaColumns.SPECIALID, specialid);
			value.put(MyPayMediaColumns.STORYID, dto.getId());
			value.put(MyPayMediaColumns.USER_ID, userId);
			value.put(MyPayMediaColumns.CHARGEGOLD, dto.getChargeGold());
			db.insert(TABLE_MYPAYMDEIA, null, value);
		} catch (SQLException e) {
		}
	}

	/**
	 * A null or empty list does nothing. The story row is inserted only if missing, and the
	 * earlier purchase row for each story is deleted first, so each story id keeps one purchase
	 * row.
	 */
	public void insertMyBuyStorys(String userId, List<MyPayMediaDTO> dtos,
			String specialId) {
		try {
			if (dtos != null && dtos.size() > 0) {
				db.beginTransaction();
				for (MyPayMediaDTO dto : dtos) {
					if (!storyDBService.checkStoryExist(dto.getId(), userId)) {
						storyDBService.insertStory(userId, dto);
					}
					deleteBuyStory(userId, dto.getId());
					insertMyBuyStory(userId, dto,specialId);
				}
				// Marking the transaction successful before endTransaction commits every insert
				// and delete in the batch together.
				db.setTransactionSuccessful();
				db.endTransaction();
			}
		} catch (SQLException e) {
		}
	}

	public void deleteBuyStorys(String userId) {
		// Uses special id "-1" as the default group.
		deleteBuyStorys(userId, "-1");
	}

	/**
	 * Rows are matched on SpecialId alone; the userId argument does not limit the delete.
	 */
	public void deleteBuyStorys(String userId,String specialId) {
		StringBuffer sb = new StringBuffer();
		sb.append(MyPayMediaColumns.SPECIALID).append("=?");

		db.delete(TABLE_MYPAYMDEIA, sb.toString(), new String[] { specialId });
	}

	/**
	 * Rows are matched on StoryId alone; the userId argument does not limit the delete.
	 */
	public void deleteBuyStory(String userId, String storyId) {
		StringBuffer sb = new StringBuffer();
		sb.append(MyPayMediaColumns.STORYID).append("=?");

		db.delete(TABLE_MYPAYMDEIA, sb.toString(), new String[] { storyId });
	}

	/**
	 * CREATE TABLE IF NOT EXISTS leaves an existing table and its rows untouched; _id is an
	 * autoincrement key.
	 */
	public static void tableCreate(SQLiteDatabase db) {
		String creatTable = new StringBuffer()
				.append(" CREATE TABLE IF NOT EXISTS ")
				.append(TABLE_MYPAYMDEIA)
				.append("(")
				.append("_id")
				.append(" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,")
				.append(MyPayMediaColumns.USER_ID)
				.append(" TEXT,")
				.append(MyPayMediaColumns.CHARGEGOLD)
				.append(" INTEGER,")
				.append(MyPayMediaColumns.CHARGETIME)
				.append(" TEXT,")
				.append(MyPayMediaColumns.SPECIALID).append(" TEXT,")
				.append(MyPayMediaColumns.STORYID).append(" TEXT);")
				.toString();
		db.execSQL(creatTable);
	}

	public static void tableDelete(SQLiteDatabase db) {
		StringBuffer sb = new StringBuffer();
		sb.append("DROP TABLE IF EXISTS ").append(TABLE_MYPAYMDEIA);
		db.execSQL(sb.toString());
	}

	public static void tableUpdate(SQLiteDatabase db, int oldVersion) {
		// Databases upgraded from a version below 23 get the table created; IF NOT EXISTS makes
		// the call harmless if it already exists.
		if (oldVersion < 23) {
			tableCreate(db);
		}
	}
}
