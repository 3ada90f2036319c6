/*
 * Stores chat messages for each owner in the SQLite table chat_content and reads them back as
 * ChatEntity objects. Writes go through initValue, which turns an entity into column values, and
 * reads go through the initAllEntity family, which rebuilds entities from a cursor. Most queries
 * and inserts go through mBaseDao, while transactions, updates and deletes use helper.mDB
 * directly. Several methods also change the shared in-memory list CCPAppinit.mChatEntities, but
 * only when it already holds entries. All methods except initEntity and clear are synchronized on
 * the single instance, because they reuse the scratch fields sqlWhere, sql, selectionArgs and
 * whereArgs.
 */
package com.jh.ccp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.jh.ccp.CCPAppinit;
import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.bean.PictrueInfo;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.database.DBHelper;
import com.jh.ccp.message.CCPCrashHandler;
import com.jh.ccp.utils.StringUtils;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.common.utils.DateUtils;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊天内容 db
 */
public class ChatContentDao {

    /**
     * Used for transactions, updates and deletes through its mDB handle, and for building select
     * statements through selectSql.
     */
    private DBHelper helper;
    /**
     * Date pattern that updateChatDate uses to parse server time strings before storing them as
     * epoch milliseconds.
     */
    private String formart = "yyyy-MM-dd HH:mm:ss.SSS";
    /**
     * sqlWhere, sql, selectionArgs and whereArgs are scratch values that many methods overwrite;
     * they are only safe because those methods are synchronized on this instance.
     */
    private String sqlWhere = "";
    private String sql = "";
    private String[] selectionArgs = null;
    private String[] whereArgs = null;
    private static ChatContentDao instance;
    /**
     * Handles rawQuery reads, single-row inserts and the full-table delete in clear.
     */
    private BaseDao mBaseDao = null;
    /**
     * mContext is assigned in the constructor; UserInfoDao lookups and crash-log device info
     * use it.
     */
    private Context mContext = null;

    /**
     * Private so that instances can only come from getInstance.
     */
    private ChatContentDao(Context context) {
        mContext = context;
        helper = DBHelper.getInstance(context);
        mBaseDao = new BaseDao(context);
    }

    /**
     * The context from the first call is kept for the life of the singleton, and contexts passed
     * on later calls are ignored.
     */
    public synchronized static ChatContentDao getInstance(Context context) {
        if (instance == null) {
            instance = new ChatContentDao(context);
        }
        return instance;
    }

    /**
     * Batch insert. Names are looked up and filetype 0 entities are copied into the in-memory list
     * only when that list is non-empty; otherwise rows are inserted with whatever name each entity
     * already carries.
     */
    public synchronized void addChatContent(List<ChatEntity> entities) {
        if (CCPAppinit.mChatEntities.size() != 0) {
            for (int i = 0; i < entities.size(); i++) {
                ChatEntity entity = entities.get(i);
                setChatEntityName(entity);
                if (entity.getFiletype() == 0) {
                    CCPAppinit.mChatEntities.add(entity);
                }
            }
        }
        // All inserts share one transaction, so an exception partway through skips
        // setTransactionSuccessful and endTransaction discards every row of the batch.
        helper.mDB.beginTransaction();
        try {
            for (ChatEntity entity : entities) {
                helper.mDB.insert("chat_content", null, initValue(entity));
            }
            helper.mDB.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // Device info is gathered before the crash log is written, so that the saved log can
            // include it.
            CCPCrashHandler.getInstance().getDeviceInfo(mContext);
            CCPCrashHandler.getInstance().saveCrashLogToFile(e,
                    "addChatContent");
        }
        // Runs after both the success path and the catch path, so the transaction is always
        // closed.
        helper.mDB.endTransaction();
    }

    /**
     * Returns true only when insert yields a row id other than -1; any exception is swallowed and
     * reported as false.
     */
    public synchronized boolean addChatContent(ChatEntity entity) {
        setChatEntityName(entity);
        if (CCPAppinit.mChatEntities.size() != 0
                && entity.getFiletype() == 0) {
            CCPAppinit.mChatEntities.add(entity);
        }
        boolean isAdd = false;
        try {
            long rowid = mBaseDao.insert("chat_content", null, initValue(entity));
            if (rowid != -1) {
                isAdd = true;
            }
        } catch (Exception e) {
        }
        return isAdd;

    }

    /**
     * Only single chats (chattype 0) get their name replaced; other chat types, and senders not
     * found in the user table, keep the name already on the entity.
     */
    private synchronized void setChatEntityName(ChatEntity entity) {
        int chatType = entity.getChattype();
        String fromid = entity.getFromid();
        // single chat: take the sender's name from the user table
        if (chatType == 0) {
            UserInfoDTO info = UserInfoDao.getInstance(mContext).getUserInfo(fromid);
            if (info != null) {
                String name = info.getName();
                entity.setName(name);
            }
        }
    }

    /**
     * Passing -1 as msgText drops the filetype filter. For example, msgText 2 gives "where 1=1 and
     * ownerid = ? and chatid = ? and filetype = ? order by date desc" with args [ownerId, chatId,
     * "2"], so the newest message comes first.
     */
    public synchronized List<ChatEntity> getChatEntitys(String ownerId, String chatId,
                                                        int msgText) {
        List<ChatEntity> chatEntitys = new ArrayList<ChatEntity>();
        if (msgText != -1) {
            sqlWhere = String.format(" and %s = ? and %s = ? and %s = ? order by %s desc", "ownerid", "chatid", "filetype", "date");
            selectionArgs = new String[]{
                    ownerId, chatId, String.valueOf(msgText)
            };
        } else {
            sqlWhere = String.format(" and %s = ? and %s = ?  order by %s desc", "ownerid", "chatid", "date");
            selectionArgs = new String[]{
                    ownerId, chatId
            };
        }
        // The "1=1" lets every built clause start with "and".
        sql = String.format(" select * from %s where 1=1  %s ", "chat_content", sqlWhere);
        Cursor cursor = mBaseDao.rawQuery(sql, selectionArgs);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ChatEntity entity = initAllEntity(cursor);
                chatEntitys.add(entity);
            }
            cursor.close();
        }
        return chatEntitys;
    }

    /**
     * Returns one entity per sender whose messages of this chat type with filetype 0 contain
     * searchStr. Its messageCount comes from count_, the number of matching messages from that
     * sender.
     */
    public synchronized List<ChatEntity> getChatEntitys_searchCount(String ownerId, String searchStr, int chatType) {
        List<ChatEntity> chatEntitys = new ArrayList<ChatEntity>();
        // chatType is an int, so it is concatenated into the SQL. searchStr is bound and wrapped
        // in % by SQL concatenation, so any % or _ inside it still acts as a LIKE wildcard. In a
        // GROUP BY query, SQLite takes the bare columns from one row of each group.
        sql = "SELECT *,count(fromid) as count_ FROM chat_content WHERE ownerid = ? AND chattype = " + chatType
                + " AND filetype = 0 AND content LIKE '%' || ? || '%' GROUP BY fromid";
        // String.valueOf on a null String yields the text "null", so a null argument searches for
        // that literal word instead of failing.
        Cursor cursor = mBaseDao.rawQuery(sql, new String[]{
                String.valueOf(ownerId), String.valueOf(searchStr)
        });
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ChatEntity entity = initAllEntityForSearch(cursor);
                chatEntitys.add(entity);
            }
            cursor.close();
        }

        return chatEntitys;
    }

    /**
     * Narrows the same search as getChatEntitys_searchCount to a single sender and returns each
     * matching filetype 0 message rather than a count.
     */
    public synchronized List<ChatEntity> getChatEntitysByStr(String ownerId, String searchStr, int chatType, String fromId) {
        List<ChatEntity> chatEntitys = new ArrayList<ChatEntity>();

        sql = "SELECT * From chat_content WHERE ownerid = ? AND chattype = " + chatType
                + " AND content LIKE '%' || ? || '%' AND fromid=? AND filetype = 0";
        Cursor cursor = mBaseDao.rawQuery(sql, new String[]{
                String.valueOf(ownerId), String.valueOf(searchStr), String.valueOf(fromId)
        });
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ChatEntity entity = initAllEntity(cursor);
                chatEntitys.add(entity);
            }
            cursor.close();
        }

        return chatEntitys;
    }

    /**
     * This query has no ORDER BY, so rows come back in whatever order SQLite returns them.
     */
    public synchronized List<ChatEntity> getAllDataByChatType(String ownerId, String chatID, int chatType) {
        List<ChatEntity> chatEntitys = new ArrayList<ChatEntity>();
        sql = "SELECT * From chat_content WHERE ownerid = ? AND chattype = " + chatType + " AND chatid = ?";

        Cursor cursor = mBaseDao.rawQuery(sql, new String[]{
                String.valueOf(ownerId), String.valueOf(chatID)
        });
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ChatEntity entity = initAllEntity(cursor);
                chatEntitys.add(entity);
            }
            cursor.close();
        }
        return chatEntitys;
    }

    /**
     * Returns filetype 2 and 7 messages of one chat, newest first, with every filetype 7 row
     * expanded into one filetype 2 entity per picture URL.
     */
    public synchronized List<ChatEntity> getImageChatEntitys(String ownerId, String chatId) {
        List<ChatEntity> entities = new ArrayList<ChatEntity>();
        sqlWhere = String.format(" and %s = ? and %s = ? and %s in(?,?) order by %s desc", "ownerid", "chatid", "filetype", "date");
        selectionArgs = new String[]{
                ownerId, chatId, String.valueOf(2), String.valueOf(7)
        };
        sql = String.format(" select * from %s where 1=1 %s ", "chat_content", sqlWhere);
        try {
            // The cursor is not null-checked here; any exception is caught below and the entities
            // collected so far are returned.
            Cursor cursor = mBaseDao.rawQuery(sql, selectionArgs);
            while (cursor.moveToNext()) {
                int filetype = cursor.getInt(cursor.getColumnIndex("filetype"));
                // image-text messages are split into one image entity per picture
                if (7 == filetype) {
                    String content = cursor.getString(cursor.getColumnIndex("content"));
                    // The URL list comes from StringUtils.changePicTxt applied to the stored
                    // content; an empty list adds nothing for that row.
                    List<String> urls = StringUtils.changePicTxt(content);
                    int lenght = urls.size();
                    // Walks the URLs from last to first, so a message with three pictures yields
                    // entities with index 2, 1, 0 in that order.
                    for (int i = lenght - 1; i >= 0; i--) {
                        String url = urls.get(i);
                        PictrueInfo image = new PictrueInfo();
                        image.setUrl(url);
                        image.setThumbnail(url);
                        // The content of each split entity is replaced by a PictrueInfo holding
                        // the single URL, serialized by GsonUtil.format.
                        String text = GsonUtil.format(image);
                        ChatEntity entity = initAllEntity(cursor, text);
                        entity.setLocalpath(url);
                        entity.setIndex(i);
                        entity.setThumbnail(url);
                        entity.setFiletype(2);
                        entities.add(entity);
                    }
                } else {
                    ChatEntity entity = initAllEntity(cursor);
                    entities.add(entity);
                }

            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return entities;
    }

    /**
     * Covers every chat of the owner, filtered to one filetype and ordered newest first.
     */
    public synchronized List<ChatEntity> getMineAllChatEntitys(String ownerId, int msgText) {
        List<ChatEntity> chatEntitys = new ArrayList<ChatEntity>();
        sqlWhere = String.format(" and %s = ? and %s = ? order by %s desc", "ownerid", "filetype", "date");
        selectionArgs = new String[]{
                ownerId, String.valueOf(msgText)
        };
        sql = String.format(" select * from %s where 1=1 %s ", "chat_content", sqlWhere);
        Cursor cursor = mBaseDao.rawQuery(sql, selectionArgs);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ChatEntity entity = initAllEntity(cursor);
                chatEntitys.add(entity);
            }
            cursor.close();
        }
        return chatEntitys;
    }

    /**
     * Returns the newest row of the chat whose filetype is 0 or above, so rows with negative
     * filetypes are skipped; returns null when nothing matches.
     */
    public synchronized ChatEntity getLastChatEntity(String ownerId, String chatId) {
        ChatEntity entity = null;
        sqlWhere = String.format(" and %s = ? and %s = ? and %s >=0 order by %s desc", "ownerid", "chatid", "filetype", "date");
        sql = helper.selectSql("chat_content", sqlWhere);
        selectionArgs = new String[]{
                ownerId, chatId
        };
        Cursor cursor = mBaseDao.rawQuery(sql, selectionArgs);
        if (cursor != null) {
            // The order is descending by date, so the first row is the latest one.
            if (cursor.moveToNext()) {
                entity = initAllEntity(cursor);
            }
            cursor.close();
        }

        return entity;
    }

    /**
     * Looks up a message by owner and message id (column mesid). Only the first match is used, and
     * null is returned when none exists.
     */
    public synchronized ChatEntity getChatEntityToMsgId(String ownerid, String msgid) {
        ChatEntity entity = null;
        sqlWhere = String.format(" and %s = ? and %s = ? ", "ownerid", "mesid");
        sql = helper.selectSql("chat_content", sqlWhere);
        selectionArgs = new String[]{
                ownerid, msgid
        };
        Cursor cursor = mBaseDao.rawQuery(sql, selectionArgs);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                entity = initAllEntity(cursor);
            }
            cursor.close();
        }

        return entity;
    }

    /**
     * Returns false both when no row matches and when the query throws.
     */
    public synchronized boolean isExistChat(String ownerid, String msgid) {
        boolean isAdd = false;
        sqlWhere = String.format(" and %s = ? and %s = ? ", "ownerid", "mesid");
        sql = helper.selectSql("chat_content", sqlWhere);
        selectionArgs = new String[]{
                ownerid, msgid
        };
        try {
            Cursor cursor = mBaseDao.rawQuery(sql, selectionArgs);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    isAdd = true;
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isAdd;
    }

    /**
     * Pages through a chat 15 rows at a time, newest first. For example, position 30 skips the 30
     * newest rows and returns the next 15; the offset is bound as a string argument.
     */
    public synchronized List<ChatEntity> findChatContents(String ownerid, String chatid, int position) {
        List<ChatEntity> entities = new ArrayList<ChatEntity>();
        sqlWhere = String.format("and %s = ? and %s =? order by %s desc limit 15 Offset ?", "ownerid", "chatid", "date");
        sql = helper.selectSql("chat_content", sqlWhere);
        selectionArgs = new String[]{
                ownerid, chatid, String.valueOf(position)
        };
        Cursor cursor = mBaseDao.rawQuery(sql, selectionArgs);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ChatEntity entity = initAllEntity(cursor);
                entities.add(entity);
            }
            cursor.close();
        }

        return entities;
    }

    /**
     * Reads 15 rows relative to date, which is compared with the stored epoch milliseconds. When
     * orientation is true, rows at or before date are returned newest first; otherwise rows at or
     * after date are returned oldest first. localtime breaks ties on equal date.
     */
    public synchronized List<ChatEntity> findChatContents(String ownerId, String chatId, String date, boolean orientation) {
        String strOrder;
        if (orientation) {
            strOrder = String.format(" %s <= ?  order by %s desc , %s desc", "date", "date", "localtime");
        } else {
            strOrder = String.format(" %s >= ?  order by %s , %s ", "date", "date", "localtime");
        }

        List<ChatEntity> entities = new ArrayList<ChatEntity>();
        sqlWhere = String.format("and %s = ? and %s =? and  %s limit 15 Offset 0", "ownerid", "chatid", strOrder);
        sql = helper.selectSql("chat_content", sqlWhere);
        selectionArgs = new String[]{
                ownerId, chatId, date
        };
        Cursor cursor = mBaseDao.rawQuery(sql, selectionArgs);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ChatEntity entity = initAllEntity(cursor);
                entities.add(entity);
            }
            cursor.close();
        }

        return entities;
    }

    /**
     * Same as the date-anchored findChatContents, except that when orientation is false there is
     * no limit, so every row at or after date is returned oldest first.
     */
    public synchronized List<ChatEntity> findSearchChatContents(String ownerId, String chatId, String date, boolean orientation) {
        List<ChatEntity> entities = new ArrayList<ChatEntity>();

        String strOrder;
        if (orientation) {
            strOrder = String.format(" %s <= ?  order by %s desc , %s desc", "date", "date", "localtime");
            sqlWhere = String.format("and %s = ? and %s =? and  %s limit 15 Offset 0", "ownerid", "chatid", strOrder);
        } else {
            strOrder = String.format(" %s >= ?  order by %s , %s ", "date", "date", "localtime");
            sqlWhere = String.format("and %s = ? and %s =? and  %s ", "ownerid", "chatid", strOrder);
        }


        sql = helper.selectSql("chat_content", sqlWhere);
        selectionArgs = new String[]{
                ownerId, chatId, date
        };
        Cursor cursor = mBaseDao.rawQuery(sql, selectionArgs);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ChatEntity entity = initAllEntity(cursor);
                entities.add(entity);
            }
            cursor.close();
        }

        return entities;
    }

    /**
     * Maps every stored column. Both getDate() and getLocalDate() must be non-null, because they
     * are stored as epoch milliseconds through getTime(). The message id goes into the column
     * mesid.
     */
    private ContentValues initValue(ChatEntity entity) {
        ContentValues values = new ContentValues();
        values.put("ownerid", entity.getOwnerid());
        values.put("chatid", entity.getChatid());
        values.put("chattype", entity.getChattype());
        values.put("fromid", entity.getFromid());
        values.put("content", entity.getContent());
        values.put("name", entity.getName());
        values.put("date", entity.getDate().getTime());
        values.put("localtime", entity.getLocalDate().getTime());
        values.put("filetype", entity.getFiletype());
        values.put("duration", entity.getDuration());
        values.put("totalsize", entity.getTotalsize());
        values.put("progress", entity.getProgress());
        values.put("thumbnail", entity.getThumbnail());
        values.put("localpath", entity.getLocalpath());
        values.put("mesid", entity.getMessageid());
        values.put("issend", entity.getIssend());
        values.put("isread", entity.getIsread());
        values.put("isfail", entity.getIsfail());
        return values;
    }

    /**
     * Builds an entity from the current cursor row but uses text as its content;
     * getImageChatEntitys needs this to give each split picture its own content.
     */
    private ChatEntity initAllEntity(Cursor cursor, String text) {
        ChatEntity entity = new ChatEntity();
        entity.setMessageid(cursor.getString(cursor.getColumnIndex("mesid")));
        entity.setOwnerid(cursor.getString(cursor.getColumnIndex("ownerid")));
        entity.setChatid(cursor.getString(cursor.getColumnIndex("chatid")));
        entity.setFromid(cursor.getString(cursor.getColumnIndex("fromid")));
        entity.setContent(text);
        String name = cursor.getString(cursor.getColumnIndex("name"));
        // A null or empty stored name becomes "", so callers never receive a null name from this
        // path.
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        entity.setName(name);
        entity.setThumbnail(cursor.getString(cursor.getColumnIndex("thumbnail")));
        entity.setLocalpath(cursor.getString(cursor.getColumnIndex("localpath")));
        entity.setChattype(cursor.getInt(cursor.getColumnIndex("chattype")));
        entity.setFiletype(cursor.getInt(cursor.getColumnIndex("filetype")));
        entity.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
        entity.setTotalsize(cursor.getInt(cursor.getColumnIndex("totalsize")));
        entity.setProgress(cursor.getInt(cursor.getColumnIndex("progress")));
        entity.setIsfail(cursor.getInt(cursor.getColumnIndex("isfail")));
        entity.setIssend(cursor.getInt(cursor.getColumnIndex("issend")));
        entity.setIsread(cursor.getInt(cursor.getColumnIndex("isread")));
        // date and localtime are stored as milliseconds, so each Date is rebuilt directly from the
        // long.
        long date = cursor.getLong(cursor.getColumnIndex("date"));
        entity.setDate(new Date(date));
        long localDate = cursor.getLong(cursor.getColumnIndex("localtime"));
        entity.setLocalDate(new Date(localDate));
        return entity;
    }

    /**
     * Same mapping as initAllEntity, plus messageCount from the count_ alias; the cursor must
     * therefore come from the grouped search query that selects count_.
     */
    private ChatEntity initAllEntityForSearch(Cursor cursor) {
        ChatEntity entity = new ChatEntity();
        entity.setMessageid(cursor.getString(cursor.getColumnIndex("mesid")));
        entity.setOwnerid(cursor.getString(cursor.getColumnIndex("ownerid")));
        entity.setChatid(cursor.getString(cursor.getColumnIndex("chatid")));
        entity.setFromid(cursor.getString(cursor.getColumnIndex("fromid")));
        String str = cursor.getString(cursor.getColumnIndex("content"));
        entity.setContent(str);
        String name = cursor.getString(cursor.getColumnIndex("name"));
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        entity.setName(name);
        entity.setThumbnail(cursor.getString(cursor.getColumnIndex("thumbnail")));
        entity.setLocalpath(cursor.getString(cursor.getColumnIndex("localpath")));
        entity.setChattype(cursor.getInt(cursor.getColumnIndex("chattype")));
        entity.setFiletype(cursor.getInt(cursor.getColumnIndex("filetype")));
        entity.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
        entity.setTotalsize(cursor.getInt(cursor.getColumnIndex("totalsize")));
        entity.setProgress(cursor.getInt(cursor.getColumnIndex("progress")));
        entity.setIsfail(cursor.getInt(cursor.getColumnIndex("isfail")));
        entity.setIssend(cursor.getInt(cursor.getColumnIndex("issend")));
        entity.setIsread(cursor.getInt(cursor.getColumnIndex("isread")));
        entity.setMessageCount(cursor.getInt(cursor.getColumnIndex("count_")));
        long date = cursor.getLong(cursor.getColumnIndex("date"));
        entity.setDate(new Date(date));
        long localDate = cursor.getLong(cursor.getColumnIndex("localtime"));
        entity.setLocalDate(new Date(localDate));
        return entity;
    }

    /**
     * Keeps the stored content unchanged and delegates the rest of the mapping to the two-argument
     * overload.
     */
    private ChatEntity initAllEntity(Cursor cursor) {
        String str = cursor.getString(cursor.getColumnIndex("content"));
        return initAllEntity(cursor, str);
    }

    /**
     * Reads only chatid, content and date, leaving every other field at its default.
     */
    public ChatEntity initEntity(Cursor cursor) {
        ChatEntity entity = new ChatEntity();
        entity.setChatid(cursor.getString(cursor.getColumnIndex("chatid")));
        entity.setContent(cursor.getString(cursor.getColumnIndex("content")));
        long chatDate = cursor.getLong(cursor.getColumnIndex("date"));
        entity.setDate(new Date(chatDate));
        return entity;
    }

    /**
     * Rewrites every column, including ownerid and mesid, from the entity, matching the row by the
     * entity's own owner and message id; exceptions are printed and otherwise ignored.
     */
    public synchronized void updateChatContent(ChatEntity entity) {
        try {
            whereArgs = new String[]{
                    entity.getOwnerid(), entity.getMessageid()
            };
            helper.mDB.update("chat_content", initValue(entity), "ownerid=? and mesid=?", whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renames every stored message from this sender, but only for the current user as reported by
     * OrgUserInfoDTO.
     */
    public synchronized void updateChatName(String fromid, String name) {
        String ownerid = OrgUserInfoDTO.getInstance().getUserId();
        ContentValues values = new ContentValues();
        values.put("name", name);
        try {
            helper.mDB.update("chat_content", values, "ownerid = ? and fromid = ?", new String[]{
                    ownerid, fromid
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only the isfail column of the matching message.
     */
    public synchronized void updateChatSendState(ChatEntity entity) {
        ContentValues values = new ContentValues();
        values.put("isfail", entity.getIsfail());
        whereArgs = new String[]{
                entity.getOwnerid(), entity.getMessageid()
        };
        try {
            helper.mDB.update("chat_content", values, "ownerid=? and mesid=?", whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only the audio's local path and duration, leaving all other columns as they are.
     */
    public synchronized void updateAudioInfo(ChatEntity entity) {
        ContentValues values = new ContentValues();
        values.put("localpath", entity.getLocalpath());
        values.put("duration", entity.getDuration());
        whereArgs = new String[]{
                entity.getOwnerid(), entity.getMessageid()
        };
        try {
            helper.mDB.update("chat_content", values, "ownerid=? and mesid=?", whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only the local path and thumbnail of the matching message.
     */
    public synchronized void updatePictrueInfo(ChatEntity entity) {
        ContentValues values = new ContentValues();
        values.put("localpath", entity.getLocalpath());
        values.put("thumbnail", entity.getThumbnail());
        whereArgs = new String[]{
                entity.getOwnerid(), entity.getMessageid()
        };
        try {
            helper.mDB.update("chat_content", values, "ownerid=? and mesid=?", whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes local path, thumbnail, duration and total size of the matching message in one
     * update.
     */
    public synchronized void updateVideoInfo(ChatEntity entity) {
        ContentValues values = new ContentValues();
        values.put("localpath", entity.getLocalpath());
        values.put("thumbnail", entity.getThumbnail());
        values.put("duration", entity.getDuration());
        values.put("totalsize", entity.getTotalsize());
        try {
            whereArgs = new String[]{
                    entity.getOwnerid(), entity.getMessageid()
            };
            helper.mDB.update("chat_content", values, "ownerid=? and mesid=?", whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses time with formart (for example "yyyy-MM-dd HH:mm:ss.SSS"), sets it on the first
     * cached entity with this message id, and then stores it as milliseconds for the current
     * user's row. date.getTime() needs the parse to produce a non-null Date.
     */
    public synchronized void updateChatDate(String messageid, String time) {
        Date date = DateUtils.dealString2Date(time, formart);
        if (CCPAppinit.mChatEntities.size() != 0) {
            for (int i = 0; i < CCPAppinit.mChatEntities.size(); i++) {
                ChatEntity chatEntity = CCPAppinit.mChatEntities.get(i);
                if (chatEntity.getMessageid().equals(messageid)) {
                    chatEntity.setDate(date);
                    break;
                }
            }
        }
        ContentValues values = new ContentValues();
        values.put("date", date.getTime());
        String ownerid = OrgUserInfoDTO.getInstance().getUserId();
        whereArgs = new String[]{
                ownerid, messageid
        };
        try {
            helper.mDB.update("chat_content", values, "ownerid=? and mesid=?", whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void updateChatState(String messageid, int read) {
        ContentValues values = new ContentValues();
        values.put("isread", read);
        String ownerid = OrgUserInfoDTO.getInstance().getUserId();
        whereArgs = new String[]{
                ownerid, messageid
        };
        try {
            helper.mDB.update("chat_content", values, "ownerid=? and mesid=?", whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies only to rows of ownerid whose isfail is 0; the number of rows changed is written to
     * the log.
     */
    public synchronized void updateAllMessageState(String ownerid) {
        ContentValues values = new ContentValues();
        // mark every message that has not failed yet as failed
        values.put("isfail", 1);
        whereArgs = new String[]{
                ownerid, String.valueOf(0)
        };
        try {
            int count = helper.mDB.update("chat_content", values, String.format(" %s = ? and %s = ?", "ownerid", "isfail"), whereArgs);
            Log.w("updateAllMessageState", "updateAllMessageState" + count);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Matching cached entries are collected first and removed afterwards, so the indexed loop is
     * not disturbed by removals while it runs.
     */
    public synchronized void deletChatContents(String ownerid, String chatid) {
        if (CCPAppinit.mChatEntities.size() != 0) {
            List<ChatEntity> temp = new ArrayList<ChatEntity>();
            int tempsize = 0;
            for (int i = 0; i < CCPAppinit.mChatEntities.size(); i++) {
                ChatEntity chatEntity = CCPAppinit.mChatEntities.get(i);
                if (chatEntity.getOwnerid().equals(ownerid) && chatEntity.getChatid().equals(chatid)) {
                    temp.add(chatEntity);
                }
            }
            tempsize = temp.size();
            for (int j = 0; j < tempsize; j++) {
                // remove(Object) drops the first element equal to each collected entity.
                CCPAppinit.mChatEntities.remove(temp.get(j));
            }
        }
        try {
            whereArgs = new String[]{
                    ownerid, chatid
            };
            // The table delete runs even when the in-memory list was empty.
            helper.mDB.delete("chat_content", "ownerid=? and chatid=?", whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole in-memory list is cleared, not only the entries of this owner, while the table
     * delete is limited to ownerid.
     */
    public synchronized void deletChatContents(String ownerid) {
        if (CCPAppinit.mChatEntities.size() != 0) {
            CCPAppinit.mChatEntities.clear();
        }
        whereArgs = new String[]{
                ownerid
        };
        try {
            helper.mDB.delete("chat_content", "ownerid=?", whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops after the first cached match, so removing by index does not skip elements. The table
     * delete is limited to the current user's row with this message id.
     */
    public synchronized void deletChatContent(String messageid) {
        if (CCPAppinit.mChatEntities.size() != 0) {
            for (int i = 0; i < CCPAppinit.mChatEntities.size(); i++) {
                ChatEntity chatEntity = CCPAppinit.mChatEntities.get(i);
                if (chatEntity.getMessageid().equals(messageid)) {
                    CCPAppinit.mChatEntities.remove(i);
                    break;
                }
            }
        }
        String ownerid = OrgUserInfoDTO
                .getInstance()
                .getUserId();
        whereArgs = new String[]{
                ownerid, messageid
        };
        try {
            helper.mDB.delete("chat_content", "ownerid=? and mesid=?", whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts rows in the chat from fromid whose date equals time exactly, with filetype 1, isread
     * 1 and issend 0, and returns true when the count is above zero. time must be in the same
     * milliseconds as the stored date.
     */
    public synchronized boolean findUReadAudio(String ownerid, String chatid,
                                               String fromid, long time) {
        boolean isExist = false;
        sqlWhere = String.format("and %s = ? and %s = ? and %s = ? and %s = ? and %s =? and %s = ? and %s = ? ", "ownerid", "chatid", "fromid", "date", "filetype", "isread", "issend");
        sql = "select count(*) from chat_content where 1=1 " + sqlWhere;
        selectionArgs = new String[]{
                ownerid, chatid, fromid, String.valueOf(time), String.valueOf(1), String.valueOf(1), String.valueOf(0)
        };
        Cursor cursor = mBaseDao.rawQuery(sql, selectionArgs);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    isExist = true;
                }
            }
            cursor.close();
        }
        return isExist;
    }

    /**
     * Deletes every row for all owners, bypasses the synchronized lock and leaves
     * CCPAppinit.mChatEntities unchanged.
     */
    public void clear() {
        mBaseDao.delete("chat_content", null, null);
    }
}
