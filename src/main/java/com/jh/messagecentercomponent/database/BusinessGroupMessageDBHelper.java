/*
 * Keeps each login user's group-message summaries in one table keyed by user id and message id,
 * and converts between those rows and BusinessGroupMessageDTO. Writes take one of two paths.
 * replace-based inserts rewrite the whole row. insertOrUpdate checks whether the row exists and
 * then updates it in place or inserts it. The batch variants wrap these writes in one transaction
 * on the shared BaseDBHelper handle. updateIsTop touches only the pin columns, and all queries map
 * rows back through parseMessage.
 */
package com.jh.messagecentercomponent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jh.messagecentercomponent.database.contacts.BusinessGroupMessageContacts;
import com.jh.messagecentercomponent.model.BusinessGroupMessageDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BusinessGroupMessageDBHelper {

    private Context context;
    private static BusinessGroupMessageDBHelper instance;

    private BusinessGroupMessageDBHelper(Context context) {
        this.context = context;
    }

    public static BusinessGroupMessageDBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (BusinessGroupMessageDBHelper.class) {
                if (instance == null) {
                    instance = new BusinessGroupMessageDBHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * replace finds the existing row through the (loginUserId, messageId) primary key, deletes it,
     * and inserts the new values. Because getBusinessGroupMessageValues omits isTop and topTime, a
     * replaced row loses its pin data. insertOrUpdateBusinessGroupMessage keeps that data.
     */
    public void insertBusinessGroupMessage(BusinessGroupMessageDTO content) {

        SQLiteDatabase sqLiteDatabase = BaseDBHelper.getInstance(context).getDb();
        ContentValues contentValues = getBusinessGroupMessageValues(content);
        sqLiteDatabase.replace(BusinessGroupMessageContacts.groupMessageTable, null, contentValues);
    }

    /**
     * A null or empty list does nothing. If anything throws, the transaction is left unmarked, so
     * endTransaction rolls back every row written in this batch.
     */
    public void insertBusinessGroupMessages(List<BusinessGroupMessageDTO> businessGroupMessageDTOList) {
        SQLiteDatabase sqLiteDatabase = BaseDBHelper.getInstance(context).getDb();

        if (businessGroupMessageDTOList != null && businessGroupMessageDTOList.size() > 0) {
            sqLiteDatabase.beginTransaction();
            try {
                for (BusinessGroupMessageDTO businessGroupMessageDTO : businessGroupMessageDTOList) {
                    insertBusinessGroupMessage(businessGroupMessageDTO);
                }
                sqLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            }
            sqLiteDatabase.endTransaction();
        }

    }

    /**
     * The batch form of insertOrUpdateBusinessGroupMessage, with the same transaction and rollback
     * behaviour as insertBusinessGroupMessages.
     */
    public void insertOrUpdateBusinessGroupMessages(List<BusinessGroupMessageDTO> businessGroupMessageDTOList) {
        SQLiteDatabase sqLiteDatabase = BaseDBHelper.getInstance(context).getDb();
        if (businessGroupMessageDTOList != null && businessGroupMessageDTOList.size() > 0) {
            sqLiteDatabase.beginTransaction();
            try {
                for (BusinessGroupMessageDTO businessGroupMessageDTO : businessGroupMessageDTOList) {
                    insertOrUpdateBusinessGroupMessage(businessGroupMessageDTO);
                }
                sqLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            }
            sqLiteDatabase.endTransaction();
        }

    }

    /**
     * Looks up the row by user and message id, then updates it or inserts a new one. update writes
     * only the supplied columns, so pin data survives. For example, a pinned row (u1, m1) keeps
     * isTop=1 after this call, while a new (u1, m2) is inserted with no isTop value.
     */
    public void insertOrUpdateBusinessGroupMessage(BusinessGroupMessageDTO businessGroupMessageDTO) {
        SQLiteDatabase sqLiteDatabase = BaseDBHelper.getInstance(context).getDb();
        ContentValues contentValues = getBusinessGroupMessageValues(businessGroupMessageDTO);
        String sql = "select * from " + BusinessGroupMessageContacts.groupMessageTable + " where " + BusinessGroupMessageContacts.loginUserId + "=? and " +
                BusinessGroupMessageContacts.messageId + "=?";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{businessGroupMessageDTO.getLoginUserId(), businessGroupMessageDTO.getMessageId()});
        // The count is read before the cursor is closed, because a closed cursor cannot be
        // queried.
        boolean exists = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        if (exists) {
            sqLiteDatabase.update(BusinessGroupMessageContacts.groupMessageTable, contentValues, BusinessGroupMessageContacts.loginUserId + "=? and " +
                    BusinessGroupMessageContacts.messageId + "=?", new String[]{businessGroupMessageDTO.getLoginUserId(), businessGroupMessageDTO.getMessageId()});
        } else {
            sqLiteDatabase.insert(BusinessGroupMessageContacts.groupMessageTable, null, contentValues);
        }
    }

    /**
     * Message fields go into group columns: messageName goes to groupName and messageHead to
     * groupHead. messageTime is stored in a varchar column and parsed back with Long.parseLong.
     * isTop and topTime are left out on purpose, so only updateIsTop sets them.
     */
    private ContentValues getBusinessGroupMessageValues(BusinessGroupMessageDTO content) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(BusinessGroupMessageContacts.groupId, content.getGroupId());
        contentValues.put(BusinessGroupMessageContacts.messageId, content.getMessageId());
        contentValues.put(BusinessGroupMessageContacts.groupName, content.getMessageName());
        contentValues.put(BusinessGroupMessageContacts.groupHead, content.getMessageHead());
        contentValues.put(BusinessGroupMessageContacts.loginUserId, content.getLoginUserId());
        contentValues.put(BusinessGroupMessageContacts.content, content.getMessageContent());
        contentValues.put(BusinessGroupMessageContacts.messageTime, content.getMessageTime());
        contentValues.put(BusinessGroupMessageContacts.messageType, content.getMessageType());
        contentValues.put(BusinessGroupMessageContacts.defaultId, content.getDefaultId());
        return contentValues;
    }

    /**
     * Matches on the loginUserId argument together with the message's id, not on any user id held
     * inside the DTO.
     */
    public void deleteBusinessGroup(String loginUserId, BusinessGroupMessageDTO message) {
        SQLiteDatabase sqLiteDatabase = BaseDBHelper.getInstance(context).getDb();
        sqLiteDatabase.delete(BusinessGroupMessageContacts.groupMessageTable, BusinessGroupMessageContacts.loginUserId + "=? and " + BusinessGroupMessageContacts.messageId + "=?", new String[]{loginUserId, message.getMessageId()});
    }

    /**
     * Deletes all of one user's rows.
     */
    public void resetBusinessGroup(String loginUserId) {
        SQLiteDatabase sqLiteDatabase = BaseDBHelper.getInstance(context).getDb();
        sqLiteDatabase.delete(BusinessGroupMessageContacts.groupMessageTable, BusinessGroupMessageContacts.loginUserId + "=?", new String[]{loginUserId});
    }

    /**
     * Does exactly what insertBusinessGroupMessage does, with the same replace behaviour, so the
     * pin columns are reset here as well.
     */
    public void updateBusinessGroup(BusinessGroupMessageDTO content) {
        SQLiteDatabase sqLiteDatabase = BaseDBHelper.getInstance(context).getDb();
        ContentValues contentValues = getBusinessGroupMessageValues(content);
        sqLiteDatabase.replace(BusinessGroupMessageContacts.groupMessageTable, null, contentValues);
    }


    /**
     * Writes only isTop and, when present, topTime. With a null topTime the stored time stays
     * unchanged. If no row matches the user and message id, nothing is written, because this
     * method never inserts.
     */
    public void updateIsTop(BusinessGroupMessageDTO content) {
        SQLiteDatabase sqLiteDatabase = BaseDBHelper.getInstance(context).getDb();
        ContentValues contentValues = new ContentValues();
        // The boolean is stored as 1 or 0. parseMessage reads any non-zero value back as true.
        contentValues.put(BusinessGroupMessageContacts.isTop, content.isTop() ? 1 : 0);
        if (content.getTopTime() != null) {
            // The Date is stored as epoch milliseconds in the BIGINT column, and parseMessage
            // turns it back into a Date.
            contentValues.put(BusinessGroupMessageContacts.topTime, content.getTopTime().getTime());
        }
        String where = BusinessGroupMessageContacts.loginUserId + "=? and " + BusinessGroupMessageContacts.messageId + "=?";
        String[] args = new String[]{content.getLoginUserId(), content.getMessageId()};
        sqLiteDatabase.update(BusinessGroupMessageContacts.groupMessageTable, contentValues, where, args);
    }

    /**
     * Has no ORDER BY, so rows come back in whatever order SQLite returns them. An exception stops
     * the loop, and the messages parsed so far are still returned.
     */
    public List<BusinessGroupMessageDTO> queryBusinessGroupMessages(String loginUserId) {
        SQLiteDatabase sqLiteDatabase = BaseDBHelper.getInstance(context).getDb();
        String sql = "select * from " + BusinessGroupMessageContacts.groupMessageTable + " where " + BusinessGroupMessageContacts.loginUserId + "=? ";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{loginUserId});
        List<BusinessGroupMessageDTO> result = new ArrayList<>();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    BusinessGroupMessageDTO messageDTO = parseMessage(cursor);
                    result.add(messageDTO);
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
        return result;
    }


    /**
     * Returns a list holding at most one message: the first row for that user and group, or an
     * empty list if there is none.
     */
    public List<BusinessGroupMessageDTO> queryBusinessGroupMessage(String loginUserId, String groupId) {
        SQLiteDatabase sqLiteDatabase = BaseDBHelper.getInstance(context).getDb();
        String sql = "select * from " + BusinessGroupMessageContacts.groupMessageTable + " where " + BusinessGroupMessageContacts.loginUserId + "=? and " +
                BusinessGroupMessageContacts.groupId + "=?";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{loginUserId, groupId});
        List<BusinessGroupMessageDTO> result = new ArrayList<>();
        if (cursor != null) {
            try {
                // Only the first matching row is returned
                if (cursor.moveToNext()) {
                    BusinessGroupMessageDTO messageDTO = parseMessage(cursor);
                    result.add(messageDTO);
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
        return result;
    }

    /**
     * Columns are found by name, so the select must return the full row. topTime is always wrapped
     * in a Date, which means callers never receive a null topTime from here.
     */
    private BusinessGroupMessageDTO parseMessage(Cursor cursor) {
        String groupId = cursor.getString(cursor.getColumnIndex(BusinessGroupMessageContacts.groupId));
        String messageId = cursor.getString(cursor.getColumnIndex(BusinessGroupMessageContacts.messageId));
        String groupHead = cursor.getString(cursor.getColumnIndex(BusinessGroupMessageContacts.groupHead));
        String groupName = cursor.getString(cursor.getColumnIndex(BusinessGroupMessageContacts.groupName));
        String content = cursor.getString(cursor.getColumnIndex(BusinessGroupMessageContacts.content));
        String messageTime = cursor.getString(cursor.getColumnIndex(BusinessGroupMessageContacts.messageTime));
        String loginUserId = cursor.getString(cursor.getColumnIndex(BusinessGroupMessageContacts.loginUserId));
        int messageType = cursor.getInt(cursor.getColumnIndex(BusinessGroupMessageContacts.messageType));
        int defaultId = cursor.getInt(cursor.getColumnIndex(BusinessGroupMessageContacts.defaultId));
        int isTop = cursor.getInt(cursor.getColumnIndex(BusinessGroupMessageContacts.isTop));
        long topTime = cursor.getLong(cursor.getColumnIndex(BusinessGroupMessageContacts.topTime));
        BusinessGroupMessageDTO messageDTO = new BusinessGroupMessageDTO();
        messageDTO.setMessageContent(content);
        messageDTO.setMessageHead(groupHead);
        messageDTO.setMessageId(messageId);
        messageDTO.setMessageName(groupName);
        messageDTO.setLoginUserId(loginUserId);
        // The stored time text must parse as a decimal long. A null or non-numeric value throws
        // NumberFormatException, which ends the caller's read loop.
        messageDTO.setMessageTime(Long.parseLong(messageTime));
        messageDTO.setMessageType(messageType);
        messageDTO.setDefaultId(defaultId);
        messageDTO.setTop(isTop != 0);
        messageDTO.setTopTime(new Date(topTime));
        messageDTO.setGroupId(groupId);
        return messageDTO;
    }

    /**
     * Returns the first matching row, or null when none matches or reading fails. The argument
     * order (messageID, then loginUserId) must follow the placeholder order in the SQL, which is
     * the reverse of the other lookups in this class.
     */
    public BusinessGroupMessageDTO findBGMDTO(String messageID, String loginUserId) {
        BusinessGroupMessageDTO messageDTO = null;
        SQLiteDatabase sqLiteDatabase = BaseDBHelper.getInstance(context).getDb();
        String sql = "select * from " + BusinessGroupMessageContacts.groupMessageTable + " where " + BusinessGroupMessageContacts.messageId + "= ? and "
                + BusinessGroupMessageContacts.loginUserId + " = ? ";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{messageID, loginUserId});
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    messageDTO = parseMessage(cursor);
                    break;
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
        return messageDTO;
    }
}
