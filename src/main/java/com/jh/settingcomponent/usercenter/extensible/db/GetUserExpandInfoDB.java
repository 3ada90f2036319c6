/*
 * Opens the SQLite database file that holds extended-info rows for each user, and creates its
 * single table the first time the file is opened. getInstance and getDb cache one helper and one
 * writable connection in static fields, so every caller in the process shares them.
 */
package com.jh.settingcomponent.usercenter.extensible.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GetUserExpandInfoDB extends SQLiteOpenHelper {

    /**
     * Created on the first getInstance call; the Context passed then is the one used, and contexts
     * passed in later calls are ignored.
     */
    private static GetUserExpandInfoDB instance;
    private static SQLiteDatabase db;
    private static String dbName = "user_expand_info.db";
    private String tableName = "expandinfo";


    /**
     * Version 1 with no cursor factory; Android calls onCreate only when the database file does
     * not exist yet.
     */
    private GetUserExpandInfoDB(Context context) {
        super(context, dbName, null, 1);
    }

    public SQLiteDatabase getDb() {
        // The first writable connection is cached, and later calls return it without reopening.
        if (db == null) {
            db = getWritableDatabase();
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createForumTable(db);
    }

    public static GetUserExpandInfoDB getInstance(Context context) {
        if (instance == null) {
            instance = new GetUserExpandInfoDB(context);
        }
        return instance;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * IF NOT EXISTS makes a repeated call do nothing. The table declares no primary key or unique
     * constraint. Its name must equal GetUserExpandInfoTable.TABLE, because the DAO builds its SQL
     * from that constant.
     */
    private void createForumTable(SQLiteDatabase db) {
        StringBuffer createStr = new StringBuffer();
        createStr.append("create table IF NOT EXISTS  ");
        createStr.append(tableName);
        createStr.append(" ( ");
        createStr.append("userid varchar(100), ");
        createStr.append("appid varchar(100), ");
        createStr.append("username varchar(100), ");
        createStr.append("usercode varchar(100), ");
        createStr.append("uservalue varchar(200) ");
        createStr.append(" ) ");
        db.execSQL(createStr.toString());

    }
}
