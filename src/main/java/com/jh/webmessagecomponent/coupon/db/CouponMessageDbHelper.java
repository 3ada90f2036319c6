/*
 * Stores coupon messages per user in a local SQLite table and reads them back as DTOs. getInstance
 * lazily builds one shared helper from the application context. The inserts, deleteMsg and
 * selectAll methods each open the writable database, do their work and close it again. They are
 * synchronized on the helper instance, so calls through the shared instance run one at a time.
 * getMessageValues turns DTO fields plus the caller's user id into a row, and parseMessage turns a
 * row back into a DTO.
 */
package com.jh.webmessagecomponent.coupon.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;
import com.jh.webmessagecomponent.coupon.dto.CouponMessageDTO;

import java.util.ArrayList;
import java.util.List;

public class CouponMessageDbHelper extends SQLiteOpenHelper {

    /** 单例的DBHelper */
    private static CouponMessageDbHelper mInstance;
 
    /**
     * 获取实例对象
     * 
     * @return
     */
    public static CouponMessageDbHelper getInstance() {
        // Double-checked creation: the outer check skips locking once the instance exists, and the
        // inner check stops two threads that both saw null from each building a helper.
        if (mInstance == null) {
            synchronized (CouponMessageDbHelper.class) {
                if (mInstance == null) {
                    mInstance = new CouponMessageDbHelper(AppSystem.getInstance().getContext());
                }
            }
        }
        return mInstance;
    }

    public CouponMessageDbHelper(Context context) {
        // The name couponmsg.db and version 1 go to SQLiteOpenHelper, which calls onCreate the
        // first time the database file is created.
        super(context, DB_NAME, null, DBVERSION);

    }

    /** 数据库名 */
    public static final String DB_NAME = "couponmsg.db";

    /** 数据库版本 */
    private static final int DBVERSION = 1;

    @Override
    public void onCreate(SQLiteDatabase db) {

        try {
            // The table gets an auto-increment ID plus text columns. createtime is stored as
            // varchar, so parseMessage must convert it back to a long.
            String createIM = "create table IF NOT EXISTS  " + CouponMessageTable.TABLE + "(" 
                    + "ID Integer PRIMARY KEY autoincrement, " + 
                    CouponMessageTable.USERID + " varchar(50), " +
                    CouponMessageTable.CREATETIME + " varchar(100), " + 
                    CouponMessageTable.MSGID + " varchar(100), " + 
                    CouponMessageTable.PRODUCTTYPE + " varchar(50), " + 
                    CouponMessageTable.SECONDPRODUCTTYPE + " varchar(50), " + 
                    CouponMessageTable.MSGCODE + " varchar(50), " +
                    CouponMessageTable.CONTENT + " varchar(500)" + ")";
            db.execSQL(createIM);
        } catch (SQLException e) {
            // SQL and state errors are only printed, so onCreate returns normally even if the
            // table was not made.
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    
    /**
     * Each entity becomes one row tagged with userId. Rows are inserted one at a time without a
     * transaction, so an exception stops the loop and keeps the rows already inserted. An empty
     * list inserts nothing but still opens and closes the database.
     */
    public synchronized void inserts(List<CouponMessageDTO> entities, String userId) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            for (CouponMessageDTO entity : entities) {
                ContentValues values = getMessageValues(entity, userId);
                db.insert(CouponMessageTable.TABLE, null, values);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // The database is closed whether or not an insert threw, so each call ends with the
            // connection released.
            if (db != null) {
                db.close();
            }
        }
    }
    
    /**
     * Only DTO fields and the user id are mapped; the ID column is left out so SQLite assigns it.
     */
    private ContentValues getMessageValues (CouponMessageDTO entity, String userId) {
        ContentValues values = new ContentValues();
        values.put(CouponMessageTable.USERID, userId);
        values.put(CouponMessageTable.CREATETIME, entity.getCreateTime());
        values.put(CouponMessageTable.CONTENT, entity.getContent());
        values.put(CouponMessageTable.MSGCODE, entity.getCode());
        values.put(CouponMessageTable.PRODUCTTYPE, entity.getProductType());
        values.put(CouponMessageTable.SECONDPRODUCTTYPE, entity.getSecondProductType());
        values.put(CouponMessageTable.MSGID, entity.getMsgId());
 
        return values;
    }

    /**
     * Only rows matching both msgId and userId are removed, with both bound as parameters; when
     * none match, nothing changes.
     */
    public synchronized void deleteMsg(String userId, String msgId) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.delete(CouponMessageTable.TABLE, CouponMessageTable.MSGID + " = ? and " + CouponMessageTable.USERID + " = ? ", new String[] {msgId, userId});
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            if(db != null) {
                db.close();
            }
        }
    }

    /**
     * Returns every row whose userId matches, in whatever order the query yields, since no
     * ordering is given. An unknown user gives an empty list.
     */
    public synchronized List<CouponMessageDTO> selectAll (String userId) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(CouponMessageTable.TABLE, null, CouponMessageTable.USERID + "=?", new String[]{userId}, null, null, null);
        List<CouponMessageDTO> messages = new ArrayList<CouponMessageDTO>();
        CouponMessageDTO msg=null;
        try {
            if (cursor != null ) {
                 while(cursor.moveToNext()) {
                	 msg = parseMessage(cursor);
                     messages.add(msg);
                 }
            }
        }
        catch(Exception e) {
            // 解析失败时返回已读取的消息
        }
        finally {
            // The cursor is closed before the database that produced it.
            if(cursor != null){
                 cursor.close();
            }
            if(db != null){
                db.close();
            }
        }
        return messages;
    }
    
    private CouponMessageDTO parseMessage(Cursor cursor) {
        // Columns are found by the CouponMessageTable names; the userId column is not copied into
        // the DTO.
        String msgId = cursor.getString(cursor.getColumnIndex(CouponMessageTable.MSGID));
        String content = cursor.getString(cursor.getColumnIndex(CouponMessageTable.CONTENT));
        String code = cursor.getString(cursor.getColumnIndex(CouponMessageTable.MSGCODE));
        String productType = cursor.getString(cursor.getColumnIndex(CouponMessageTable.PRODUCTTYPE));
        String secondProducttType = cursor.getString(cursor.getColumnIndex(CouponMessageTable.SECONDPRODUCTTYPE));
        // Long.parseLong turns the stored text back into a number, for example "1500" becomes
        // 1500L. Null or non-numeric text throws NumberFormatException, which ends the read loop
        // in selectAll.
        long createTime = Long.parseLong(cursor.getString(cursor.getColumnIndex(CouponMessageTable.CREATETIME)));
     
        CouponMessageDTO entity = new CouponMessageDTO();
        entity.setMsgId(msgId);
        entity.setContent(content);
        entity.setCreateTime(createTime);
        entity.setProductType(productType);
        entity.setSecondProductType(secondProducttType);
        entity.setCode(code);
        return entity;
    }
}
