package com.ixririo.publiccomponent.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixririo.publiccomponent.entity.CategoryStoryResponseDTO;
import com.ixririo.publiccomponent.util.StoryUtil;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The cached story list of a category per user and sort order: the order of the stories, whose
 * data is in the Story table.
 */
public class CategoryStorysDBService {
    public static final String TABLE = "CategoryStory";
    private final SQLiteDatabase db;
    private final StoryDBService storyDB;

    public CategoryStorysDBService(Context context) {
        db = BBSDatabase.getDatabaseHelper(context).getWritableDatabase();
        storyDB = new StoryDBService(context);
    }

    public static void tableCreate(SQLiteDatabase db) {
        // There is no unique key; duplicates are kept out by the lookup in insertCategoryStory,
        // not by the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, userID TEXT,"
                + " CategoryId TEXT, SortId TEXT, StoryId TEXT, OrderIndex INTEGER)");
    }

    /**
     * One past the largest index of this user, category and sort list, and 0 for an empty list,
     * where MAX is NULL. Indexes 0, 1 and 4 give 5, so gaps left by deletions are not reused.
     */
    private int nextIndex(String userId, String categoryId, String sortId) {
        Cursor c = db.rawQuery("SELECT MAX(OrderIndex) FROM " + TABLE + " WHERE userID=? AND CategoryId=? AND SortId=?",
                new String[] { userId, categoryId, sortId });
        try {
            return c.moveToFirst() && !c.isNull(0) ? c.getInt(0) + 1 : 0;
        } finally {
            c.close();
        }
    }

    /** Adds a story at the end of the list (or keeps its place when already listed) and stores its data. */
    public void insertCategoryStory(String userId, String categoryId, String sortId, CategoryStoryResponseDTO story) {
        // The story data goes to storyDB every time, even when the story is already listed.
        storyDB.insertStory(userId, story);
        Cursor c = db.query(TABLE, new String[] { "_id" }, "userID=? AND CategoryId=? AND SortId=? AND StoryId=?",
                new String[] { userId, categoryId, sortId, story.getId() }, null, null, null);
        boolean listed;
        try {
            listed = c.moveToFirst();
        } finally {
            c.close();
        }
        // A story that is already listed keeps its OrderIndex.
        if (!listed) {
            ContentValues v = new ContentValues();
            v.put("userID", userId);
            v.put("CategoryId", categoryId);
            v.put("SortId", sortId);
            v.put("StoryId", story.getId());
            v.put("OrderIndex", nextIndex(userId, categoryId, sortId));
            db.insert(TABLE, null, v);
        }
    }

    public void insertCategoryStorys(String userId, String categoryId, String sortId, List<CategoryStoryResponseDTO> storys) {
        // One transaction for the batch: an exception midway rolls back the rows written through
        // db. The stories take consecutive indexes after the current end in the given order, and a
        // repeated id keeps its first place.
        db.beginTransaction();
        try {
            for (CategoryStoryResponseDTO s : storys) {
                insertCategoryStory(userId, categoryId, sortId, s);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteCategoryStorys(String userId, String categoryId, String sortId) {
        // Only the list rows are removed; the story data in the Story table stays.
        db.delete(TABLE, "userID=? AND CategoryId=? AND SortId=?", new String[] { userId, categoryId, sortId });
    }

    /** Ids of the categories the user has cached lists of. */
    public List<String> queryCategoryIds(String userId) {
        // DISTINCT gives one id per category, however many sort orders or stories it has. With no
        // ORDER BY, the order of the ids is not fixed.
        Cursor c = db.rawQuery("SELECT DISTINCT CategoryId FROM " + TABLE + " WHERE userID=?", new String[] { userId });
        List<String> ids = new ArrayList<String>();
        try {
            while (c.moveToNext()) {
                ids.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return ids;
    }

    /** A listed story of the user (any category), or null. */
    public MediaDTO queryCategoryStory(String userId, String storyId) {
        // The join is also on userID, so another user's copy of the story never matches. A story
        // that is listed but has no Story row gives null.
        Cursor c = db.rawQuery("SELECT s.* FROM " + TABLE + " c INNER JOIN " + StoryDBService.TABLE
                + " s ON s.StoryId=c.StoryId AND s.userID=c.userID WHERE c.userID=? AND c.StoryId=? LIMIT 1",
                new String[] { userId, storyId });
        try {
            return c.moveToFirst() ? StoryDBService.toMediaDTO(c) : null;
        } finally {
            c.close();
        }
    }

    /** The listed stories in list order; mediaType -1 (MediaType.all) for every type. */
    public List<MediaDTO> queryCategoryStorys(String userId, String categoryId, String sortId, int mediaType) {
        String sql = "SELECT s.* FROM " + TABLE + " c INNER JOIN " + StoryDBService.TABLE
                + " s ON s.StoryId=c.StoryId AND s.userID=c.userID WHERE c.userID=? AND c.CategoryId=? AND c.SortId=?";
        String[] args;
        // -1 skips the media type filter; any other value must equal s.MediaType.
        if (mediaType == StoryUtil.MediaType.all.value()) {
            args = new String[] { userId, categoryId, sortId };
        } else {
            sql += " AND s.MediaType=?";
            args = new String[] { userId, categoryId, sortId, "" + mediaType };
        }
        // OrderIndex order is insertion order. The inner join leaves out a listed story that has
        // no Story row.
        Cursor c = db.rawQuery(sql + " ORDER BY c.OrderIndex", args);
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
}
