package com.pelmedor.gold.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;
import com.pelmedor.gold.dto.GoldTupleDTO;

import java.util.List;

/** The earn methods last loaded, by app code, so a pushed gold message can name its app offline. */
public class GoldEarnMethodDBHelper extends SQLiteOpenHelper {
    private static final String TABLE = "earnmethod";
    private static GoldEarnMethodDBHelper instance;

    private GoldEarnMethodDBHelper(Context context) {
        // Schema version 1; raising it runs onUpgrade.
        super(context, "goldearn.db", null, 1);
    }

    public static synchronized GoldEarnMethodDBHelper getInstance() {
        if (instance == null) {
            instance = new GoldEarnMethodDBHelper(AppSystem.getInstance().getContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters: getWebAppByAppCode reads columns 0 to 3 as code, name, icon, url.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (code TEXT PRIMARY KEY, name TEXT, icon TEXT, url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is only created when absent; existing rows and columns stay as they are.
        onCreate(db);
    }

    /** Adds or replaces the methods by code. */
    public synchronized void insertItems(List<GoldTupleDTO> items) {
        if (items == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        // One transaction for the whole list, so either all rows are written or none.
        db.beginTransaction();
        try {
            for (GoldTupleDTO d : items) {
                // Rows are keyed by code, so an item without one is skipped.
                if (d.getM_Item1() == null) continue;
                ContentValues v = new ContentValues();
                v.put("code", d.getM_Item1());
                v.put("name", d.getM_Item2());
                v.put("icon", d.getM_Item3());
                v.put("url", d.getM_Item4());
                // A method with a code already stored overwrites the whole row.
                db.insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The method of an app code (case as stored), or null. */
    public synchronized GoldTupleDTO getWebAppByAppCode(String code) {
        // Selecting all columns gives them in table order, matching the constructor's argument
        // order.
        Cursor c = getReadableDatabase().query(TABLE, null, "code=?", new String[] { code }, null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            return new GoldTupleDTO(c.getString(0), c.getString(1), c.getString(2), c.getString(3));
        } finally {
            c.close();
        }
    }

    public synchronized int getCount() {
        Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
        try {
            // 0 when the cursor has no row.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }
}
