package com.ixririo.publiccomponent.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixririo.publiccomponent.pay.db.MyPayMediaDBService;

/** The story modules' database: stories, category lists, downloads and bought stories. */
public class BBSDatabase extends SQLiteOpenHelper {
    static final String NAME = "bbstory.db";
    /**
     * Raising this makes onUpgrade run on existing installs.
     */
    static final int VERSION = 23;
    private static BBSDatabase instance;

    private BBSDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    public static synchronized BBSDatabase getDatabaseHelper(Context context) {
        if (instance == null) {
            // The application context is used, so the shared helper outlives any activity.
            instance = new BBSDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StoryDBService.tableCreate(db);
        CategoryStorysDBService.tableCreate(db);
        DownloadDBService.tableCreate(db);
        MyPayMediaDBService.tableCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // CategoryStory and DownloadStory are created IF NOT EXISTS, so running onCreate again
        // keeps their rows; the pay table also gets tableUpdate with the old version.
        onCreate(db);
        MyPayMediaDBService.tableUpdate(db, oldVersion);
    }
}
