package com.jh.messagecentercomponent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jh.messagecentercomponent.database.contacts.BusinessMessageContacts;

public class TopDBHelper {
    private static TopDBHelper instance;

    private Context context;

    private TopDBHelper(Context context) {
        this.context = context;
    }

    public static TopDBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (TopDBHelper.class) {
                if (instance == null) {
                    instance = new TopDBHelper(context);
                }
            }
        }

        return instance;
    }


    /***
     * @param id      消息id
     * @param top     是否置顶
     * @param userId  自己的ID
     * @param topTime 置顶时间
     */
    public void saveTop(String id, int top, String userId, long topTime) {
        // Writes the pin state into the top table keyed by TOPID. The existence check matches on
        // TOPID only, so a row written for another user with the same id is updated in place, and
        // its login_user_id is changed to userId.
        Cursor cursor = null;
        try {
            SQLiteDatabase db = BaseDBHelper.getInstance(context).getDb();
            ContentValues contentValues = new ContentValues();
            contentValues.put("TOPID", id);
            contentValues.put("isTop", top);
            contentValues.put("login_user_id", userId);
            // Only top == 1 keeps the given time. Any other value stores -1, the same value
            // getTopByID uses for "no record".
            if (top == 1) {
                contentValues.put("topTime", topTime);
            } else {
                contentValues.put("topTime", -1);
            }
            cursor = db.query(BusinessMessageContacts.topTable, null, "TOPID = ? ", new String[]{id}, null, null,
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                db.update(BusinessMessageContacts.topTable, contentValues, "TOPID = ? ", new String[]{id});
            } else {
                db.insert(BusinessMessageContacts.topTable, null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    // 查询指定用户下消息的置顶时间，没有记录时返回-1
    public long getTopByID(String id, String userId) {
        long time = -1;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = BaseDBHelper.getInstance(context).getDb();
            cursor = db.query(BusinessMessageContacts.topTable, null,
                    "TOPID = ? and login_user_id = ?  ", new String[]{id, userId}, null, null,
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // With several matching rows, only the first one's topTime is returned.
                time = cursor.getLong(cursor.getColumnIndex("topTime"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("topdb", "获取指定数据库异常");
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return time;
    }

}
