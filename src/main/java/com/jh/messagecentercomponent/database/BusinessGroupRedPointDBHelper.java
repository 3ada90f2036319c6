package com.jh.messagecentercomponent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jh.messagecentercomponent.database.contacts.BusinessGroupRedPointContacts;
import com.jh.messagecentercomponent.model.BusinessGroupRedPointDTO;

import java.util.List;

/**
 * 业务组红点数据库操作类。
 */
public class BusinessGroupRedPointDBHelper {
    private static BusinessGroupRedPointDBHelper instance;

    private Context context;

    private BusinessGroupRedPointDBHelper(Context context) {
        this.context = context;
    }

    /**
     * Double-checked lazy init: the outer check skips locking once the instance exists, and the
     * inner check stops two threads that both passed the outer check from creating two helpers.
     * The first caller's context is kept for the life of the process, and later contexts are
     * ignored.
     */
    public static BusinessGroupRedPointDBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (BusinessGroupRedPointDBHelper.class) {
                if (instance == null) {
                    instance = new BusinessGroupRedPointDBHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 插入企业群红点。
     *
     * @param message 企业群红点
     */
    public void insertBusinessGroupRedPoint(BusinessGroupRedPointDTO message) {
        SQLiteDatabase db = BaseDBHelper.getInstance(context).getDb();
        ContentValues values = getBusinessGroupRedPointValues(message);
        // Plain insert, so a row whose key is already present is not overwritten here. Use
        // updateBusinessGroupRedPoint or insertOrUpdateBusinessGroupRedPoint when a row may
        // already exist.
        db.insert(BusinessGroupRedPointContacts.redPointTable, null, values);
    }

    /**
     * 批量插入企业群红点。
     *
     * @param messages 企业群红点列表
     */
    public void insertBusinessGroupRedPoints(List<BusinessGroupRedPointDTO> messages) {
        SQLiteDatabase db = BaseDBHelper.getInstance(context).getDb();

        // A null or empty list does nothing and opens no transaction.
        if (messages != null && messages.size() > 0) {
            // All rows are written in one transaction. If any insert throws, the success mark
            // below is skipped, and endTransaction rolls the whole batch back instead of keeping
            // part of it.
            db.beginTransaction();
            try {
                for (BusinessGroupRedPointDTO businessGroupRedPointDTO : messages) {
                    insertBusinessGroupRedPoint(businessGroupRedPointDTO);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // The exception is only printed, so the caller gets no sign that the batch was
                // rolled back.
                e.printStackTrace();
            }
            // Called on both paths so the transaction opened above is always closed.
            db.endTransaction();
        }
    }


    /**
     * All four columns are always written, including readStatus and unReadCount when they are 0.
     * An update through these values therefore overwrites every column of the row.
     */
    private ContentValues getBusinessGroupRedPointValues(BusinessGroupRedPointDTO message) {
        ContentValues values = new ContentValues();

        String itemId = message.getItemId();
        String loginUserId = message.getLoginUserId();
        int readStatus = message.getReadStatus();
        int unReadCount = message.getUnReadCount();

        values.put(BusinessGroupRedPointContacts.itemId, itemId);
        values.put(BusinessGroupRedPointContacts.readStatus, readStatus);
        values.put(BusinessGroupRedPointContacts.unReadCount, unReadCount);
        values.put(BusinessGroupRedPointContacts.loginUserId, loginUserId);
        return values;
    }

    /**
     * 根据主键删除企业群红点。
     *
     * @param userId  所属用户
     * @param groupId 企业群ID
     */
    public void deleteBusinessGroupRedPoint(String userId, String groupId) {
        SQLiteDatabase db = BaseDBHelper.getInstance(context).getDb();
        // Both the user and the group must match, so the same group's red point for another login
        // user is left alone.
        db.delete(BusinessGroupRedPointContacts.redPointTable,
                BusinessGroupRedPointContacts.loginUserId + "=? and " + BusinessGroupRedPointContacts.itemId + "=?",
                new String[]{userId, groupId});
    }

    /**
     * 重置指定用户的企业群红点。
     *
     * @param userId 所属用户
     */
    public void resetBusinessGroupRedPoint(String userId) {
        SQLiteDatabase db = BaseDBHelper.getInstance(context).getDb();
        // Removes every red point row of this user, whatever the group.
        db.delete(BusinessGroupRedPointContacts.redPointTable, BusinessGroupRedPointContacts.loginUserId + "=?", new String[]{userId});
    }

    /**
     * 更新企业群红点
     *
     * @param message 企业群红点
     */
    public void updateBusinessGroupRedPoint(BusinessGroupRedPointDTO message) {
        SQLiteDatabase db = BaseDBHelper.getInstance(context).getDb();
        ContentValues values = getBusinessGroupRedPointValues(message);
        // replace deletes any row that clashes on a unique or primary key and then inserts this
        // one. With no such conflict it simply adds a new row.
        db.replace(BusinessGroupRedPointContacts.redPointTable, null, values);
    }

    /**
     * 根据企业群ID及用户查询企业群红点。
     *
     * @param userId  所属用户
     * @param groupId 企业群ID
     * @return 企业群红点
     */
    public BusinessGroupRedPointDTO queryBusinessGroupRedPoints(String userId, String groupId) {
        SQLiteDatabase db = BaseDBHelper.getInstance(context).getDb();

        String sql = "select * from " + BusinessGroupRedPointContacts.redPointTable + " where "
                + BusinessGroupRedPointContacts.loginUserId + "=? and " + BusinessGroupRedPointContacts.itemId + "=?";
        Cursor cursor = db.rawQuery(sql, new String[]{userId, groupId});
        BusinessGroupRedPointDTO message = null;
        try {
            // moveToFirst returns false on an empty result, so a missing row yields null rather
            // than an exception. Only the first row is read if several match.
            if (cursor != null && cursor.moveToFirst()) {
                cursor.moveToFirst();
                message = parseMessage(cursor);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return message;
    }

    private BusinessGroupRedPointDTO parseMessage(Cursor cursor) {
        // getColumnIndex looks each column up by name, so the parsed fields do not depend on the
        // column order that select * returns.
        String itemId = cursor.getString(cursor.getColumnIndex(BusinessGroupRedPointContacts.itemId));
        String loginUserId = cursor.getString(cursor.getColumnIndex(BusinessGroupRedPointContacts.loginUserId));
        int readStatus = cursor.getInt(cursor.getColumnIndex(BusinessGroupRedPointContacts.readStatus));
        int unReadCount = cursor.getInt(cursor.getColumnIndex(BusinessGroupRedPointContacts.unReadCount));

        BusinessGroupRedPointDTO message = new BusinessGroupRedPointDTO();
        message.setItemId(itemId);
        message.setLoginUserId(loginUserId);
        message.setReadStatus(readStatus);
        message.setUnReadCount(unReadCount);
        return message;
    }

    /**
     * A read followed by an insert or update, matched on login user and item id. The two steps are
     * not wrapped in a transaction here, so the row state is only decided at the moment of the
     * read.
     */
    public void insertOrUpdateBusinessGroupRedPoint(BusinessGroupRedPointDTO message) {
        SQLiteDatabase db = BaseDBHelper.getInstance(context).getDb();
        BusinessGroupRedPointDTO redPoints;
        redPoints = queryBusinessGroupRedPoints(message.getLoginUserId(), message.getItemId());
        ContentValues values = getBusinessGroupRedPointValues(message);
        if (redPoints == null) {
            db.insert(BusinessGroupRedPointContacts.redPointTable, null, values);
        } else {
            db.update(BusinessGroupRedPointContacts.redPointTable,
                    values,
                    BusinessGroupRedPointContacts.loginUserId + "=? and "
                            + BusinessGroupRedPointContacts.itemId + "=?",
                    new String[]{message.getLoginUserId(), message.getItemId()});
        }
    }
}
