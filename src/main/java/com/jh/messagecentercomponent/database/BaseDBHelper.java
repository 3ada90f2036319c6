/*
 * Opens one SQLite database file for the process, creates its six tables when the file is first
 * created, and migrates older schemas when the file is opened at a lower version. getInstance
 * builds a single helper. getDb lazily opens one writable handle and caches it in a static field,
 * and the other database helpers reuse that handle for all their reads and writes. onCreate
 * delegates to createGroupMessageTable. onUpgrade steps through each version after the stored one
 * and uses checkColumnExist so that a column is added only when it is absent.
 */
package com.jh.messagecentercomponent.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.messagecentercomponent.database.contacts.BusinessGroupContacts;
import com.jh.messagecentercomponent.database.contacts.BusinessGroupMessageContacts;
import com.jh.messagecentercomponent.database.contacts.BusinessGroupRedPointContacts;
import com.jh.messagecentercomponent.database.contacts.BusinessMessageContacts;

public class BaseDBHelper extends SQLiteOpenHelper {

    /**
     * Assigned only in getDb and never cleared in this class, so every caller of getDb receives
     * this same handle after the first call.
     */
    private static SQLiteDatabase db;
    private static BaseDBHelper instance ;
    private static String dbName = "message_center_database.db";

    /**
     * The first call goes through getWritableDatabase, which is the point where SQLiteOpenHelper
     * runs onCreate for a new file or onUpgrade for an older version.
     */
    public SQLiteDatabase getDb() {
        if (db == null){
            db = getWritableDatabase();
        }
        return db;
    }

    /**
     * The schema version is 2. Raising it makes SQLiteOpenHelper call onUpgrade with the old and
     * new numbers on the next open. Passing a null factory uses the default cursor type.
     */
    private BaseDBHelper(Context context) {
        super(context,dbName, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createGroupMessageTable(db);
    }

    /**
     * Double-checked creation: whichever caller arrives first supplies the context, and that
     * context is kept for the helper's lifetime. Contexts passed on later calls are ignored.
     */
    public static BaseDBHelper getInstance(Context context){
        if (instance == null){
            synchronized (BaseDBHelper.class) {
                if (instance == null){
                    instance = new BaseDBHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * IF NOT EXISTS turns each statement into a no-op when its table is already there, so running
     * this method twice is harmless.
     */
    private void createGroupMessageTable(SQLiteDatabase db){
        String createStr  = "create table IF NOT EXISTS  "+ BusinessGroupContacts.groupTable +"(ID Integer PRIMARY KEY autoincrement, "
                + BusinessGroupContacts.appId +" varchar(50), "
                + BusinessGroupContacts.groupId +" varchar(50),"
                + BusinessGroupContacts.groupName +" varchar(50), "
                + BusinessGroupContacts.groupHead +" varchar(100))";
        db.execSQL(createStr);

        createStr  = "create table IF NOT EXISTS  "+ BusinessGroupContacts.businessTable +"(ID Integer PRIMARY KEY autoincrement, "
                + BusinessGroupContacts.businessCode +" varchar(50), "
                + BusinessGroupContacts.businessName +" varchar(50), "
                + BusinessGroupContacts.groupId +" varchar(50)) ";
        db.execSQL(createStr);

        // This table has no autoincrement ID. The composite key (loginUserId, messageId) allows
        // one row per message per user, and replace() in BusinessGroupMessageDBHelper depends on
        // this key to overwrite an existing row.
        createStr  = "create table IF NOT EXISTS  "+ BusinessGroupMessageContacts.groupMessageTable +"("
                + BusinessGroupMessageContacts.groupId +" varchar(50), "
                + BusinessGroupMessageContacts.messageId +" varchar(50), "
                + BusinessGroupMessageContacts.groupHead +" varchar(100), "
                + BusinessGroupMessageContacts.groupName +" varchar(50), "
                + BusinessGroupMessageContacts.loginUserId +" varchar(50), "
                + BusinessGroupMessageContacts.messageTime +" varchar(50), "
                + BusinessGroupMessageContacts.messageType +" int, "
                + BusinessGroupMessageContacts.defaultId +" int, "
                + BusinessGroupMessageContacts.isTop +" int, "
                + BusinessGroupMessageContacts.topTime +" BIGINT, "
                + BusinessGroupMessageContacts.content +" varchar(100), "
                + "PRIMARY KEY("+BusinessGroupMessageContacts.loginUserId+","+BusinessGroupMessageContacts.messageId+")"
                +")";
        db.execSQL(createStr);


        // Keyed per user by businessId. bitmapHead is already part of this create statement, so
        // fresh databases match what the version-2 upgrade adds to older ones.
        createStr  = "create table IF NOT EXISTS  "+ BusinessMessageContacts.businessMessageTable +"("
                + BusinessMessageContacts.businessId +" varchar(50), "
                + BusinessMessageContacts.groupId +" varchar(50), "
                + BusinessMessageContacts.loginUserId +" varchar(50), "
                + BusinessMessageContacts.messageName +" varchar(50), "
                + BusinessMessageContacts.messageHead +" varchar(100), "
                + BusinessMessageContacts.content +" varchar(100), "
                + BusinessMessageContacts.messageTime +" varchar(50), "
                + BusinessMessageContacts.messageType +" int, "
                + BusinessMessageContacts.defaultId +" int, "
                + BusinessMessageContacts.isTop +" int, "
                + BusinessMessageContacts.topTime +" BIGINT, "
                + BusinessMessageContacts.businessJson +" varchar(500),"
                + BusinessMessageContacts.businessCode +" varchar(50),"
                + BusinessMessageContacts.bitmapHead +" varchar(500), "
                + "PRIMARY KEY("+BusinessMessageContacts.loginUserId+","+BusinessMessageContacts.businessId+")"
                +")";
        db.execSQL(createStr);


        createStr  = "create table IF NOT EXISTS  "+ BusinessGroupRedPointContacts.redPointTable +"(ID Integer PRIMARY KEY autoincrement, "
                + BusinessGroupRedPointContacts.itemId +" varchar(50), "
                + BusinessGroupRedPointContacts.loginUserId +" varchar(50), "
                + BusinessGroupRedPointContacts.readStatus +" int, "
                + BusinessGroupRedPointContacts.unReadCount +" int) ";
        db.execSQL(createStr);

        // The column names are written literally here instead of coming from the contacts classes,
        // so a rename in those classes does not reach this table.
        createStr  = "create table IF NOT EXISTS  "+ BusinessMessageContacts.topTable +
                "(TOPID varchar(50),isTop int,login_user_id varchar(50),topTime BIGINT)";
        db.execSQL(createStr);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Visits each intermediate version exactly once. For example, upgrading from 1 to 2 runs
        // case 2 one time, while a later jump from 2 to 3 would only visit 3, which falls into
        // default and does nothing.
        for (int version = oldVersion+1;version <=newVersion;version++){
            switch (version){
                case 2:
                    // SQLite's ALTER TABLE ADD COLUMN fails if the column already exists, so this
                    // guard keeps the step safe to repeat on a table that already has bitmapHead.
                    if(!checkColumnExist(db, BusinessMessageContacts.businessMessageTable, BusinessMessageContacts.bitmapHead)) {
                        String sql = "ALTER TABLE "+BusinessMessageContacts.businessMessageTable+" ADD COLUMN "+ BusinessMessageContacts.bitmapHead +" varchar(500)";
                        db.execSQL(sql);
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Returns true only when the query succeeds and the column appears in the result. A missing
     * table or any other exception prints its trace and returns false.
     */
    public boolean checkColumnExist(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // No rows are needed, only the column layout of the table
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            result = (cursor != null && cursor.getColumnIndex(columnName) != -1) ;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(null != cursor && !cursor.isClosed()){
                cursor.close();
            }
        }
        return result;
    }
}
