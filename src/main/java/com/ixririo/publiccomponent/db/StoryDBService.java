package com.ixririo.publiccomponent.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixririo.publiccomponent.entity.CategoryStoryResponseDTO;
import com.ixririo.publiccomponent.entity.StoryExpandDTO;
import com.ixririo.publiccomponent.util.Helpers;
import com.ixririo.publiccomponent.util.StoryUtil;
import com.ixririo.publiccomponent.util.TimeUtils;
import com.pelmedor.mvpPublicComponentInterface.constants.MediaOperateType;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The Story table: every story the user has seen, per user, so lists and players work offline. */
public class StoryDBService {
    public static final String TABLE = "Story";
    private final SQLiteDatabase db;

    public StoryDBService(Context context) {
        // Uses the shared BBSDatabase helper, opened for writing.
        db = BBSDatabase.getDatabaseHelper(context).getWritableDatabase();
    }

    /**
     * IF NOT EXISTS makes a repeat call harmless. The column names here must match toValues,
     * queryVideoStory and toMediaDTO.
     */
    public static void tableCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, userID TEXT, StoryId TEXT,"
                + " Name TEXT, MediaType INTEGER, MediaUrl TEXT, MediaFileName TEXT, CreatorNickName TEXT, CategoryId TEXT,"
                + " CategoryName TEXT, Html TEXT, Status INTEGER, HasPraised INTEGER, HasCollected INTEGER, PraiseCount INTEGER,"
                + " CollectCount INTEGER, ReportCount INTEGER, CommentCount INTEGER, DownloadCount INTEGER, ShareCount INTEGER,"
                + " PlayCount INTEGER, PlayingCount INTEGER, PublishTime TEXT, CoverUrl TEXT)");
    }

    /**
     * Booleans are stored as 1 or 0, and the readers take only 1 as true.
     */
    static ContentValues toValues(String userId, CategoryStoryResponseDTO dto) {
        ContentValues v = new ContentValues();
        v.put("userID", userId);
        v.put("StoryId", dto.getId());
        v.put("Name", dto.getName());
        v.put("MediaType", dto.getMediaType());
        v.put("MediaUrl", dto.getMediaUrl());
        v.put("MediaFileName", dto.getMediaFileName());
        v.put("CreatorNickName", dto.getCreatorNickName());
        v.put("CategoryId", dto.getCategoryId());
        v.put("CategoryName", dto.getCategoryName());
        v.put("Html", dto.getHtml());
        v.put("Status", dto.getStatus());
        v.put("HasPraised", dto.isHasPraised() ? 1 : 0);
        v.put("HasCollected", dto.isHasCollected() ? 1 : 0);
        v.put("PraiseCount", dto.getPraiseCount());
        v.put("CollectCount", dto.getCollectCount());
        v.put("ReportCount", dto.getReportCount());
        v.put("CommentCount", dto.getCommentCount());
        v.put("DownloadCount", dto.getDownloadCount());
        v.put("ShareCount", dto.getShareCount());
        v.put("PlayCount", dto.getPlayCount());
        v.put("PlayingCount", dto.getPlayingCount());
        v.put("PublishTime", dto.getPublishTime());
        v.put("CoverUrl", dto.getCoverUrl());
        return v;
    }

    /** Adds or replaces the user's copy of a story. */
    public void insertStory(String userId, CategoryStoryResponseDTO dto) {
        // The table has no unique key on userID and StoryId, so deleting first is what keeps one
        // row per user and story. The new row gets a new _id, so it becomes the newest one for
        // queryVideoStory.
        db.delete(TABLE, "userID=? AND StoryId=?", new String[] { userId, dto.getId() });
        db.insert(TABLE, null, toValues(userId, dto));
    }

    public void updateStory(String userId, StoryExpandDTO dto) {
        // The series list is not a column, so StoryIdList is not kept and reads back as null.
        insertStory(userId, dto);
    }

    public boolean checkStoryExist(String storyId, String userId) {
        Cursor c = db.query(TABLE, new String[] { "_id" }, "userID=? AND StoryId=?", new String[] { userId, storyId }, null, null, null);
        try {
            // True when at least one row matches.
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /** Sets a story's flag column (HasPraised, HasCollected) and adds one to its count column. */
    public void markOperated(String userId, String storyId, String flagColumn, String countColumn) {
        StringBuilder sql = new StringBuilder("UPDATE ").append(TABLE).append(" SET ");
        // A null flag only raises the count.
        if (flagColumn != null) {
            sql.append(flagColumn).append("=1, ");
        }
        // For HasPraised and PraiseCount this builds "UPDATE Story SET HasPraised=1,
        // PraiseCount=PraiseCount+1 WHERE userID=? AND StoryId=?". A missing row is left missing.
        sql.append(countColumn).append("=").append(countColumn).append("+1 WHERE userID=? AND StoryId=?");
        db.execSQL(sql.toString(), new Object[] { userId, storyId });
    }

    /** Any stored copy of a video story, whoever fetched it; null when none. */
    public StoryExpandDTO queryVideoStory(String storyId) {
        // Not filtered by user. "_id DESC" with a limit of 1 takes the most recently written copy.
        Cursor c = db.query(TABLE, null, "StoryId=? AND MediaType=?",
                new String[] { storyId, "" + StoryUtil.MediaType.video.value() }, null, null, "_id DESC", "1");
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            StoryExpandDTO dto = new StoryExpandDTO();
            dto.setId(c.getString(c.getColumnIndex("StoryId")));
            dto.setName(c.getString(c.getColumnIndex("Name")));
            dto.setMediaType(c.getInt(c.getColumnIndex("MediaType")));
            dto.setMediaUrl(c.getString(c.getColumnIndex("MediaUrl")));
            dto.setMediaFileName(c.getString(c.getColumnIndex("MediaFileName")));
            dto.setCreatorNickName(c.getString(c.getColumnIndex("CreatorNickName")));
            dto.setCategoryId(c.getString(c.getColumnIndex("CategoryId")));
            dto.setCategoryName(c.getString(c.getColumnIndex("CategoryName")));
            dto.setHtml(c.getString(c.getColumnIndex("Html")));
            dto.setStatus(c.getInt(c.getColumnIndex("Status")));
            dto.setHasPraised(c.getInt(c.getColumnIndex("HasPraised")) == 1);
            dto.setHasCollected(c.getInt(c.getColumnIndex("HasCollected")) == 1);
            dto.setPraiseCount(c.getInt(c.getColumnIndex("PraiseCount")));
            dto.setCollectCount(c.getInt(c.getColumnIndex("CollectCount")));
            dto.setReportCount(c.getInt(c.getColumnIndex("ReportCount")));
            dto.setCommentCount(c.getInt(c.getColumnIndex("CommentCount")));
            dto.setDownloadCount(c.getInt(c.getColumnIndex("DownloadCount")));
            dto.setShareCount(c.getInt(c.getColumnIndex("ShareCount")));
            dto.setPlayCount(c.getInt(c.getColumnIndex("PlayCount")));
            dto.setPlayingCount(c.getInt(c.getColumnIndex("PlayingCount")));
            dto.setPublishTime(c.getString(c.getColumnIndex("PublishTime")));
            dto.setCoverUrl(c.getString(c.getColumnIndex("CoverUrl")));
            return dto;
        } finally {
            c.close();
        }
    }

    /** The user's copy of a story as the players take it; null when not stored. */
    public MediaDTO queryStory(String userId, String storyId) {
        Cursor c = db.query(TABLE, null, "userID=? AND StoryId=?", new String[] { userId, storyId }, null, null, null);
        try {
            // With more than one matching row, only the first is read.
            return c.moveToFirst() ? toMediaDTO(c) : null;
        } finally {
            c.close();
        }
    }

    /** A Story row (columns by name, from this table or a join on it) as a MediaDTO with display texts. */
    static MediaDTO toMediaDTO(Cursor c) {
        MediaDTO dto = new MediaDTO();
        dto.setId(c.getString(c.getColumnIndex("StoryId")));
        dto.setName(c.getString(c.getColumnIndex("Name")));
        dto.setMediaType(c.getInt(c.getColumnIndex("MediaType")));
        dto.setMediaUrl(c.getString(c.getColumnIndex("MediaUrl")));
        dto.setMediaFileName(c.getString(c.getColumnIndex("MediaFileName")));
        dto.setCreatorNickName(c.getString(c.getColumnIndex("CreatorNickName")));
        dto.setCategoryId(c.getString(c.getColumnIndex("CategoryId")));
        dto.setCategoryName(c.getString(c.getColumnIndex("CategoryName")));
        dto.setHtml(c.getString(c.getColumnIndex("Html")));
        dto.setStatus(c.getInt(c.getColumnIndex("Status")));
        dto.setHasPraised(c.getInt(c.getColumnIndex("HasPraised")) == 1);
        dto.setHasCollected(c.getInt(c.getColumnIndex("HasCollected")) == 1);
        int praise = c.getInt(c.getColumnIndex("PraiseCount"));
        int collect = c.getInt(c.getColumnIndex("CollectCount"));
        int download = c.getInt(c.getColumnIndex("DownloadCount"));
        int play = c.getInt(c.getColumnIndex("PlayCount"));
        int playing = c.getInt(c.getColumnIndex("PlayingCount"));
        dto.setPraiseCount(praise);
        dto.setLikeStr(StoryUtil.getPraiseCountStr(praise));
        dto.setCollectCount(collect);
        dto.setCollectStr(StoryUtil.getCollectCountStr(collect));
        dto.setDownloadCount(download);
        dto.setDowloadStr(StoryUtil.getDownloadCountStr(download));
        dto.setPlayCount(play);
        dto.setPlayingCount(playing);
        // The listen text is playing count, a slash, then play count, each formatted by Helpers.
        dto.setListenStr(Helpers.getFormatedNumber(playing) + "/" + Helpers.getFormatedNumber(play));
        dto.setReportCount(c.getInt(c.getColumnIndex("ReportCount")));
        dto.setCommentCount(c.getInt(c.getColumnIndex("CommentCount")));
        dto.setShareCount(c.getInt(c.getColumnIndex("ShareCount")));
        dto.setCoverUrl(c.getString(c.getColumnIndex("CoverUrl")));
        long publish = TimeUtils.parseTime(c.getString(c.getColumnIndex("PublishTime")));
        // A parse result of 0 or less gives an empty date text. The date keeps no time of day, and
        // a new formatter is made per row because SimpleDateFormat is not safe to share between
        // threads.
        dto.setPublishTimeStr(publish > 0 ? new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(publish)) : "");
        // Every stored story is offered as operable.
        dto.setOperateType(MediaOperateType.canOperate);
        return dto;
    }
}
