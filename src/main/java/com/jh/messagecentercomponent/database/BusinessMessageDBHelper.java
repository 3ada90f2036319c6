package com.jh.messagecentercomponent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jh.messagecentercomponent.database.contacts.BusinessMessageContacts;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 业务消息数据库操作类。
 */
public class BusinessMessageDBHelper {
    private static BusinessMessageDBHelper instance;

    private Context context;

    private BusinessMessageDBHelper(Context context) {
        this.context = context;
    }

    /**
     * Same double-checked singleton as the other helpers. The context from the first call is the
     * one kept for every later call.
     */
    public static BusinessMessageDBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (BusinessMessageDBHelper.class) {
                if (instance == null) {
                    instance = new BusinessMessageDBHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 插入业务消息。
     *
     * @param message 业务消息
     */
    public void insertBusinessMessage(BusinessMessageDTO message) {
        SQLiteDatabase db = BaseDBHelper.getInstance(context).getDb();
        ContentValues values = getBusinessMessageValues(message);
        // Uses replace, so an existing row that clashes on a unique key is swapped for this one
        // rather than making the insert fail.
        db.replace(BusinessMessageContacts.businessMessageTable, null, values);
    }

    /**
     * 批量插入业务消息。
     *
     * @param messages 业务消息列表
     */
    public void insertBusinessMessages(List<BusinessMessageDTO> messages) {
        SQLiteDatabase db = BaseDBHelper.getInstance(context).getDb();

        // Skipped for a null or empty list. Otherwise the whole list is committed together, or
        // rolled back at endTransaction if any row throws.
        if (messages != null && messages.size() > 0) {
            db.beginTransaction();
            try {
                for (BusinessMessageDTO businessMessageDTO : messages) {
                    insertBusinessMessage(businessMessageDTO);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            }
            db.endTransaction();
        }
    }

    /**
     * Batch form of insertOrUpdateBusinessMessage, run inside one transaction. That method catches
     * its own exceptions, so a failing row does not stop the batch and the commit still happens.
     */
    public void insertOrUpdateBusinessMessages(List<BusinessMessageDTO> messages) {
        SQLiteDatabase db = BaseDBHelper.getInstance(context).getDb();

        if (messages != null && messages.size() > 0) {
            db.beginTransaction();
            try {
                for (BusinessMessageDTO businessMessageDTO : messages) {
                    insertOrUpdateBusinessMessage(businessMessageDTO);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            }
            db.endTransaction();
        }

    }

    public void insertOrUpdateBusinessMessage(BusinessMessageDTO message) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = BaseDBHelper.getInstance(context).getDb();

            ContentValues values = getBusinessMessageValues(message);
            String sql = "select * from " + BusinessMessageContacts.businessMessageTable + " where "
                    + BusinessMessageContacts.loginUserId + "=? and " + BusinessMessageContacts.businessId + "=?";
            // The message id is matched against the businessId column, which is the same column
            // getBusinessMessageValues writes it to.
            cursor = db.rawQuery(sql, new String[]{message.getLoginUserId(), message.getMessageId()});
            if (cursor != null && cursor.getCount() > 0) {
                // An update changes only the columns present in values. Fields left out because
                // they are null or 0 keep the values already stored.
                db.update(BusinessMessageContacts.businessMessageTable, values,
                        BusinessMessageContacts.loginUserId + "=? and " + BusinessMessageContacts.businessId + "=?",
                        new String[]{message.getLoginUserId(), message.getMessageId()});
            } else {
                db.insert(BusinessMessageContacts.businessMessageTable, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Null strings and zero numbers are left out rather than stored. On update this keeps the
     * stored column; on insert or replace the column takes its table default. isTop is always
     * written, as 1 or 0.
     */
    private ContentValues getBusinessMessageValues(BusinessMessageDTO message) {
        ContentValues values = new ContentValues();

        String parentId = message.getParentId();
        String messageId = message.getMessageId();
        String businessJson = message.getBusinessJson();
        String loginUserId = message.getLoginUserId();
        String messageContent = message.getMessageContent();
        long messageTime = message.getMessageTime();
        int messageType = message.getMessageType();
        String messageHead = message.getMessageHead();
        String messageName = message.getMessageName();
        int defaultId = message.getDefaultId();
        String businessCode = message.getBusinessCode();
        String bitmapHead = message.getMessageBitmapHead();

        values.put(BusinessMessageContacts.isTop, message.isTop() ? 1 : 0);
        // topTime is stored as epoch milliseconds taken from the Date. When no top time is set,
        // the column is left out.
        if (message.getTopTime() != null)
            values.put(BusinessMessageContacts.topTime, message.getTopTime().getTime());

        if (parentId != null)
            values.put(BusinessMessageContacts.groupId, parentId);
        if (messageId != null)
            values.put(BusinessMessageContacts.businessId, messageId);
        if (businessJson != null)
            values.put(BusinessMessageContacts.businessJson, businessJson);
        if (loginUserId != null)
            values.put(BusinessMessageContacts.loginUserId, loginUserId);
        if (messageContent != null)
            values.put(BusinessMessageContacts.content, messageContent);
        // A time, type or defaultId of 0 counts as "not set" here, so a real 0 can never be stored
        // through this method.
        if (messageTime != 0)
            values.put(BusinessMessageContacts.messageTime, messageTime);
        if (messageType != 0)
            values.put(BusinessMessageContacts.messageType, messageType);
        if (messageHead != null)
            values.put(BusinessMessageContacts.messageHead, messageHead);
        if (messageName != null)
            values.put(BusinessMessageContacts.messageName, messageName);
        if (defaultId != 0)
            values.put(BusinessMessageContacts.defaultId, defaultId);
        if (businessCode != null)
            values.put(BusinessMessageContacts.businessCode, businessCode);
        if (bitmapHead != null)
            values.put(BusinessMessageContacts.bitmapHead, bitmapHead);

        return values;
    }

    /**
     * 根据业务群ID删除业务消息。
     *
     * @param userId  所属用户
     * @param groupId 业务群ID
     */
    public void deleteGroupBusiness(String userId, String groupId) {
        SQLiteDatabase db = BaseDBHelper.getInstance(context).getDb();
        // Deletes all messages of one group for one user. The groupId column holds the DTO's
        // parentId.
        db.delete(BusinessMessageContacts.businessMessageTable,
                BusinessMessageContacts.loginUserId + "=? and " + BusinessMessageContacts.groupId + "=?",
                new String[]{userId, groupId});

    }

    /**
     * 根据主键删除业务消息。
     *
     * @param userId     所属用户
     * @param businessId 业务消息ID
     */
    public void deleteBusiness(String userId, String businessId) {
        SQLiteDatabase db = BaseDBHelper.getInstance(context).getDb();
        db.delete(BusinessMessageContacts.businessMessageTable,
                BusinessMessageContacts.loginUserId + "=? and " + BusinessMessageContacts.businessId + "=?",
                new String[]{userId, businessId});
    }

    /**
     * 重置指定用户的业务消息。
     *
     * @param userId 所属用户
     */
    public void resetBusiness(String userId) {
        SQLiteDatabase db = BaseDBHelper.getInstance(context).getDb();
        // Deletes every business message of this user, across all groups.
        db.delete(BusinessMessageContacts.businessMessageTable,
                BusinessMessageContacts.loginUserId + "=?", new String[]{userId});
    }

    /**
     * 更新业务消息
     *
     * @param message 业务消息
     */
    public void updateBusiness(BusinessMessageDTO message) {
        SQLiteDatabase db = BaseDBHelper.getInstance(context).getDb();
        ContentValues values = getBusinessMessageValues(message);
        // Same replace as insertBusinessMessage. Because it is replace and not update, columns
        // left out of values are not carried over from the old row.
        db.replace(BusinessMessageContacts.businessMessageTable, null, values);
    }

    /**
     * 更新置顶字段
     *
     * @param message 业务消息
     */
    public void updateIsTop(BusinessMessageDTO message) {
        // Touches only isTop and, when present, topTime, leaving every other column of the matched
        // row unchanged. A missing row is not created.
        SQLiteDatabase db = BaseDBHelper.getInstance(context).getDb();
        ContentValues values = new ContentValues();
        values.put(BusinessMessageContacts.isTop, message.isTop() ? 1 : 0);
        if (message.getTopTime() != null)
            values.put(BusinessMessageContacts.topTime, message.getTopTime().getTime());
        String whereClause = BusinessMessageContacts.loginUserId + "=? and " + BusinessMessageContacts.businessId + "=?";
        String[] whereArgs = new String[]{message.getLoginUserId(), message.getMessageId()};
        db.update(BusinessMessageContacts.businessMessageTable, values, whereClause, whereArgs);
    }

    /**
     * 根据业务群ID及用户查询业务消息。
     *
     * @param userId  所属用户
     * @param groupId 业务群ID
     * @return 业务消息列表
     */
    public List<BusinessMessageDTO> queryBusinessMessages(String userId, String groupId) {
        SQLiteDatabase db = BaseDBHelper.getInstance(context).getDb();
        String sql = "select * from " + BusinessMessageContacts.businessMessageTable + " where "
                + BusinessMessageContacts.loginUserId + "=? and " + BusinessMessageContacts.groupId + "=?";
        Cursor cursor = db.rawQuery(sql, new String[]{userId, groupId});
        List<BusinessMessageDTO> messages = new ArrayList<BusinessMessageDTO>();
        try {
            if (cursor != null) {
                // moveToNext from the position before the first row visits every row. An empty
                // result gives an empty list, never null.
                while (cursor.moveToNext()) {
                    BusinessMessageDTO message = parseMessage(cursor);
                    messages.add(message);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return messages;
    }

    /**
     * 根据业务群ID及用户查询最新一条业务消息。
     *
     * @param userId  所属用户
     * @param groupId 业务群ID
     * @return 最新一条业务消息
     */
    public BusinessMessageDTO queryLastBusinessMessage(String userId, String groupId) {
        SQLiteDatabase db = BaseDBHelper.getInstance(context).getDb();
        String sql = "select * from " + BusinessMessageContacts.businessMessageTable + " where "
                + BusinessMessageContacts.loginUserId + "=? and " + BusinessMessageContacts.groupId + "=? order by " + BusinessMessageContacts.messageTime + " desc";
        Cursor cursor = db.rawQuery(sql, new String[]{userId, groupId});
        BusinessMessageDTO businessMessage = null;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                businessMessage = parseMessage(cursor);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return businessMessage;
    }

    /**
     * 根据业务群ID及用户、业务类型查询业务消息。
     *
     * @param userId       所属用户
     * @param groupId      业务群ID
     * @param businessCode 业务类型
     * @return 业务消息列表
     */
    public List<BusinessMessageDTO> queryBusinessMessages(String userId, String groupId, String businessCode) {
        SQLiteDatabase db = BaseDBHelper.getInstance(context).getDb();
        String sql = "select * from " + BusinessMessageContacts.businessMessageTable + " where "
                + BusinessMessageContacts.loginUserId + "=? and " + BusinessMessageContacts.groupId + "=? and "
                + BusinessMessageContacts.businessCode + "=?";
        // All three arguments are bound as strings, and rows must match user, group and business
        // code together.
        Cursor cursor = db.rawQuery(sql, new String[]{userId, groupId, businessCode});
        List<BusinessMessageDTO> messages = new ArrayList<BusinessMessageDTO>();
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    BusinessMessageDTO message = parseMessage(cursor);
                    messages.add(message);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return messages;
    }

    /**
     * 根据业务消息ID及用户、业务群ID查询消息json。
     *
     * @param userId     所属用户
     * @param groupId    业务群ID
     * @param businessId 业务消息ID
     * @return 消息json
     */
    public String queryBusinessJson(String userId, String groupId, String businessId) {
        String json;
        SQLiteDatabase db;
        Cursor cursor = null;
        try {
            db = BaseDBHelper.getInstance(context).getDb();
            String sql = "select * from " + BusinessMessageContacts.businessMessageTable + " where "
                    + BusinessMessageContacts.loginUserId + " =? and "
                    + BusinessMessageContacts.groupId + " =? and "
                    + BusinessMessageContacts.businessId + " = ? ";
            cursor = db.rawQuery(
                    sql,
                    new String[]{userId, groupId, businessId});
            if (cursor != null && cursor.moveToFirst()) {
                // Returns the stored JSON of the first matching row, or null when no row matches
                // or the read throws.
                json = cursor.getString(cursor.getColumnIndex(BusinessMessageContacts.businessJson));
                return json;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    private BusinessMessageDTO parseMessage(Cursor cursor) {
        String groupId = cursor.getString(cursor.getColumnIndex(BusinessMessageContacts.groupId));
        String messageHead = cursor.getString(cursor.getColumnIndex(BusinessMessageContacts.messageHead));
        String messageName = cursor.getString(cursor.getColumnIndex(BusinessMessageContacts.messageName));
        String businessId = cursor.getString(cursor.getColumnIndex(BusinessMessageContacts.businessId));
        String businessJson = cursor.getString(cursor.getColumnIndex(BusinessMessageContacts.businessJson));
        String businessCode = cursor.getString(cursor.getColumnIndex(BusinessMessageContacts.businessCode));

        String content = cursor.getString(cursor.getColumnIndex(BusinessMessageContacts.content));
        // messageTime is read as text and then parsed to a long, so the stored value must be a
        // decimal number string.
        String messageTime = cursor.getString(cursor.getColumnIndex(BusinessMessageContacts.messageTime));
        int messageType = cursor.getInt(cursor.getColumnIndex(BusinessMessageContacts.messageType));
        String loginUserId = cursor.getString(cursor.getColumnIndex(BusinessMessageContacts.loginUserId));
        int defaultId = cursor.getInt(cursor.getColumnIndex(BusinessMessageContacts.defaultId));
        int isTop = cursor.getInt(cursor.getColumnIndex(BusinessMessageContacts.isTop));
        // topTime is returned as 0 when the column is null, which turns into Date(0) below rather
        // than a null Date.
        long topTime = cursor.getLong(cursor.getColumnIndex(BusinessMessageContacts.topTime));
        String bitmapHead = cursor.getString(cursor.getColumnIndex(BusinessMessageContacts.bitmapHead));

        BusinessMessageDTO message = new BusinessMessageDTO();
        message.setMessageContent(content);
        message.setMessageHead(messageHead);
        message.setParentId(groupId);
        message.setMessageName(messageName);

        message.setLoginUserId(loginUserId);
        message.setMessageTime(Long.parseLong(messageTime));
        message.setMessageType(messageType);
        message.setMessageId(businessId);

        message.setBusinessJson(businessJson);
        message.setBusinessCode(businessCode);
        message.setDefaultId(defaultId);
        // Any non-zero stored value counts as pinned.
        message.setTop(isTop != 0);
        message.setTopTime(new Date(topTime));
        message.setMessageBitmapHead(bitmapHead);

        return message;
    }
}
