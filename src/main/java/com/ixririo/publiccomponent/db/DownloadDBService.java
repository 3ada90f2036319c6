package com.ixririo.publiccomponent.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixririo.publiccomponent.entity.MyDowloadStoryDTO;
import com.ixririo.publiccomponent.util.StoryUtil;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's story downloads (the story data is in the Story table). Status codes as the
 * download screens read them: 192 running, 193 paused, 200 done, 491 failed.
 */
public class DownloadDBService {
    public static final String TABLE = "DownloadStory";
    public static final int STATUS_RUNNING = 192;
    public static final int STATUS_PAUSED = 193;
    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_FAILED = 491;
    private final SQLiteDatabase db;

    public DownloadDBService(Context context) {
        db = BBSDatabase.getDatabaseHelper(context).getWritableDatabase();
    }

    public static void tableCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, userID TEXT,"
                + " StoryId TEXT, DownloadUri TEXT, SaveLocation TEXT, Status INTEGER, CurrentSize INTEGER, TotalSize INTEGER)");
    }

    /** Starts (or restarts) the record of a story download from downloadUri. */
    public void insertDownload(String userId, String storyId, String downloadUri) {
        // Any earlier record of the story is removed first, so there is one row per user and
        // story, reset to running at size 0. The old file is not deleted here.
        db.delete(TABLE, "userID=? AND StoryId=?", new String[] { userId, storyId });
        ContentValues v = new ContentValues();
        v.put("userID", userId);
        v.put("StoryId", storyId);
        v.put("DownloadUri", downloadUri);
        v.put("Status", STATUS_RUNNING);
        v.put("CurrentSize", 0);
        v.put("TotalSize", 0);
        db.insert(TABLE, null, v);
    }

    private void update(String userId, String storyId, ContentValues v) {
        // A story with no record updates nothing, and the count of changed rows is not checked.
        db.update(TABLE, v, "userID=? AND StoryId=?", new String[] { userId, storyId });
    }

    private void setStatus(String userId, String storyId, int status) {
        ContentValues v = new ContentValues();
        v.put("Status", status);
        update(userId, storyId, v);
    }

    /**
     * Every progress report also sets Status back to running.
     */
    public void updateProgress(String userId, String storyId, long totalSize, long currentSize) {
        ContentValues v = new ContentValues();
        v.put("Status", STATUS_RUNNING);
        v.put("TotalSize", totalSize);
        v.put("CurrentSize", currentSize);
        update(userId, storyId, v);
    }

    public void success(String userId, String storyId, String saveLocation) {
        ContentValues v = new ContentValues();
        v.put("Status", STATUS_SUCCESS);
        // SaveLocation is set only here, so only finished downloads have a file for delete() to
        // remove.
        v.put("SaveLocation", saveLocation);
        update(userId, storyId, v);
    }

    public void failed(String userId, String storyId) {
        setStatus(userId, storyId, STATUS_FAILED);
    }

    public void pause(String userId, String storyId) {
        setStatus(userId, storyId, STATUS_PAUSED);
    }

    public void resume(String userId, String storyId) {
        setStatus(userId, storyId, STATUS_RUNNING);
    }

    private void delete(String userId, String storyId) {
        // The file at SaveLocation is deleted before the row; a record without a location only
        // loses its row.
        Cursor c = db.query(TABLE, new String[] { "SaveLocation" }, "userID=? AND StoryId=?", new String[] { userId, storyId }, null, null, null);
        try {
            while (c.moveToNext()) {
                String path = c.getString(0);
                if (path != null) {
                    new File(path).delete();
                }
            }
        } finally {
            c.close();
        }
        db.delete(TABLE, "userID=? AND StoryId=?", new String[] { userId, storyId });
    }

    public void deleteUnDownloadStory(String userId, String storyId) {
        delete(userId, storyId);
    }

    public void deleteDownloadedStory(String userId, String storyId) {
        delete(userId, storyId);
    }

    /**
     * done selects Status 200; otherwise every other status is returned, whether running, paused
     * or failed. The LEFT JOIN keeps downloads without Story data, whose name and urls are then
     * null.
     */
    private List<MyDowloadStoryDTO> queryDownloads(String userId, boolean done) {
        Cursor c = db.rawQuery("SELECT d.StoryId, d.DownloadUri, d.Status, d.CurrentSize, d.TotalSize, s.Name, s.CoverUrl,"
                + " s.MediaUrl, s.MediaType FROM " + TABLE + " d LEFT JOIN " + StoryDBService.TABLE
                + " s ON s.StoryId=d.StoryId AND s.userID=d.userID WHERE d.userID=? AND d.Status" + (done ? "=?" : "<>?")
                + " ORDER BY d._id DESC", new String[] { userId, "" + STATUS_SUCCESS });
        List<MyDowloadStoryDTO> list = new ArrayList<MyDowloadStoryDTO>();
        try {
            while (c.moveToNext()) {
                MyDowloadStoryDTO dto = new MyDowloadStoryDTO();
                // The story id serves as both the id and the download id.
                dto.setId(c.getString(0));
                dto.setDownalodID(c.getString(0));
                dto.setDownloadUri(c.getString(1));
                dto.setDownloadStatus(c.getInt(2));
                dto.setDownloadCurrentSize(c.getLong(3));
                dto.setDownloadTotalSize(c.getLong(4));
                dto.setName(c.getString(5));
                dto.setCoverUrl(c.getString(6));
                dto.setMediaUrl(c.getString(7));
                dto.setMediaType(c.getInt(8));
                list.add(dto);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public List<MyDowloadStoryDTO> queryUnDownloadStorys(String userId) {
        return queryDownloads(userId, false);
    }

    public List<MyDowloadStoryDTO> queryDownloadedStorys(String userId) {
        return queryDownloads(userId, true);
    }

    /** Finished downloads of one media type as the players take them. */
    public List<MediaDTO> queryDownloadedStorys(String userId, StoryUtil.MediaType type) {
        String sql = "SELECT s.* FROM " + TABLE + " d INNER JOIN " + StoryDBService.TABLE
                + " s ON s.StoryId=d.StoryId AND s.userID=d.userID WHERE d.userID=? AND d.Status=?";
        // The args must match the placeholders: the third one exists only when the media type
        // filter is appended below.
        String[] args = type == StoryUtil.MediaType.all ? new String[] { userId, "" + STATUS_SUCCESS }
                : new String[] { userId, "" + STATUS_SUCCESS, "" + type.value() };
        if (type != StoryUtil.MediaType.all) {
            sql += " AND s.MediaType=?";
        }
        // The inner join leaves out finished downloads without Story data.
        Cursor c = db.rawQuery(sql + " ORDER BY d._id DESC", args);
        List<MediaDTO> list = new ArrayList<MediaDTO>();
        try {
            while (c.moveToNext()) {
                list.add(StoryDBService.toMediaDTO(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public MediaDTO queryStory(String userId, String storyId) {
        // Reads the Story table only, so a story without any download record is still found.
        Cursor c = db.query(StoryDBService.TABLE, null, "userID=? AND StoryId=?", new String[] { userId, storyId }, null, null, null);
        try {
            return c.moveToFirst() ? StoryDBService.toMediaDTO(c) : null;
        } finally {
            c.close();
        }
    }

    /** Download status of each of the user's stories that has a download record. */
    public Map<String, Integer> queryStatus(String userId) {
        Map<String, Integer> map = new HashMap<String, Integer>();
        Cursor c = db.query(TABLE, new String[] { "StoryId", "Status" }, "userID=?", new String[] { userId }, null, null, null);
        try {
            while (c.moveToNext()) {
                // insertDownload keeps one row per story; if there were several, the last one read
                // would win.
                map.put(c.getString(0), c.getInt(1));
            }
        } finally {
            c.close();
        }
        return map;
    }
}
